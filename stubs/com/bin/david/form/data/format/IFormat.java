// Stand-in for SmartTable 2.2 (com.bin.david.form.data.format.IFormat).
package com.bin.david.form.data.format;

public interface IFormat<T> {
    String format(T t);
}
