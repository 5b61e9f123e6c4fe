// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting.highlight.Highlight): the type of a highlighted value (none are made).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
