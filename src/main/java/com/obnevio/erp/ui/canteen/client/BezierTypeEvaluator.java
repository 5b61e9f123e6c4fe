/*
 * Maps each animation fraction t to a point on a quadratic Bézier curve from start to end, bent by
 * one fixed control point.
 */
package com.obnevio.erp.ui.canteen.client;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierTypeEvaluator implements TypeEvaluator<PointF> {

    private PointF mControllerPoint;

    public BezierTypeEvaluator(PointF controllerPoint) {
        mControllerPoint = controllerPoint;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {

        PointF point = new PointF();
        float f1 = 1.0f - t;

        // Computes (1−t)²·start + 2t(1−t)·control + t²·end; for example, at t = 0.5 the weights
        // are 0.25, 0.5 and 0.25.
        point.x = f1 * f1 * start.x + 2 * t * f1 * mControllerPoint.x + t * t * end.x;
        point.y = f1 * f1 * start.y + 2 * t * f1 * mControllerPoint.y + t * t * end.y;

        return point;
    }
}
