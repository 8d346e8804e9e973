// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Legend (the app only hides it).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
