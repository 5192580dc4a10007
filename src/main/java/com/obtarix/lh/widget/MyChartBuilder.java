/*
 * Draws values keyed by x index, scaled so keys run from 0 to the largest key across the width and
 * values from 0 to the largest value up the height. onDraw reads the dataSet and render fields
 * directly, so getDataSetInstance and getRenderInstance must have run before the view draws.
 * initData fills whatever map it is given.
 */
package com.obtarix.lh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obtarix.lh.R;
import com.obtarix.lh.util.DensityUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Line chart of test values, drawn on a plain View: point i at x = i, its value as y, with the
 * axes, the line through the points, and each value over its point.
 */
public class MyChartBuilder {
    private Context context;
    private HashMap<Integer, Integer> values;
    private TreeMap<Integer, Integer> dataSet;
    private Paint render;

    public MyChartBuilder(Context context, HashMap<Integer, Integer> values) {
        this.context = context;
        this.values = values;
    }

    public TreeMap<Integer, Integer> getDataSetInstance() {
        if (dataSet == null) {
            dataSet = new TreeMap<>();
        }
        return dataSet;
    }

    /**
     * Copies values into the given map; onDraw draws only from the map made by getDataSetInstance.
     */
    public void initData(TreeMap<Integer, Integer> dataSet) {
        dataSet.putAll(values);
    }

    public Paint getRenderInstance() {
        if (render == null) {
            render = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return render;
    }

    public void initRender(Paint render) {
        render.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The stroke width also sets the dot radius in onDraw: 2dp at density 3 is 6px, which
        // gives dots of radius 12px.
        render.setStrokeWidth(DensityUtil.dp2px(context, 2));
        render.setTextSize(DensityUtil.dp2px(context, 10));
        render.setTextAlign(Paint.Align.CENTER);
    }

    public View getView() {
        return new ChartView(context);
    }

    private class ChartView extends View {
        private final Paint axis = new Paint();

        ChartView(Context context) {
            super(context);
            axis.setColor(Color.GRAY);
            axis.setStrokeWidth(DensityUtil.dp2px(context, 1));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float pad = DensityUtil.dp2px(getContext(), 24);
            float width = getWidth() - 2 * pad;
            float height = getHeight() - 2 * pad;
            canvas.drawLine(pad, pad, pad, pad + height, axis);
            canvas.drawLine(pad, pad + height, pad + width, pad + height, axis);
            // The axes are drawn even with no data, because an empty map has no last key or
            // maximum to scale by.
            if (dataSet.isEmpty()) {
                return;
            }
            float maxX = dataSet.lastKey();
            // At least 1, so a set of all-zero values sits on the x axis instead of dividing by
            // zero.
            float maxY = Math.max(1, Collections.max(dataSet.values()));
            float radius = render.getStrokeWidth() * 2;
            Float lastX = null;
            float lastY = 0;
            for (Map.Entry<Integer, Integer> point : dataSet.entrySet()) {
                // The key is scaled by the largest key: keys 0 to 4 over a 200px width put key 2
                // at pad + 100.
                float x = pad + width * point.getKey() / maxX;
                // Screen y grows downward, so the scaled value is taken from the bottom edge: the
                // largest value lands at pad, and 0 lands at pad + height.
                float y = pad + height - height * point.getValue() / maxY;
                // lastX starts as null, so the first point gets a dot but no joining line.
                if (lastX != null) {
                    canvas.drawLine(lastX, lastY, x, y, render);
                }
                canvas.drawCircle(x, y, radius, render);
                canvas.drawText(String.valueOf(point.getValue()), x, y - 2 * radius, render);
                lastX = x;
                lastY = y;
            }
        }
    }
}
