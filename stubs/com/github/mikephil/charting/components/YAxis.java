// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting.components.YAxis).
package com.github.mikephil.charting.components;

/**
 * Keeps only the side; the library's YAxis also returns it through getAxisDependency.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }
}
