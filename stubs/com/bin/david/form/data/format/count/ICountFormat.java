// Stand-in for SmartTable 2.2 (com.bin.david.form.data.format.count.ICountFormat): a running total of a column.
package com.bin.david.form.data.format.count;

public interface ICountFormat<T, N extends Number> {
    void count(T t);

    void clearCount();
}
