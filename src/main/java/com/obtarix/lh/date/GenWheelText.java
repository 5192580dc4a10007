/*
 * Renders wheel items as text. GenWheelView.setup picks the item out of the data. genBody here
 * then inflates or reuses a row and writes the item's toString with the configured size, line
 * limit and colour.
 */
package com.obtarix.lh.date;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtarix.lh.R;

/**
 * 普通文字model
 */
public class GenWheelText extends GenWheelView {
    /**
     * Defaults are one line, size 24 and colour 0xFF444444 (opaque dark grey); the shorter
     * constructors pass the same values.
     */
    private int line = 1;
    private int textSize = 24;
    private int textColor = 0xFF444444;

    public GenWheelText(){
        this(1, 24, 0xFF444444);
    }

    public GenWheelText(int textColor){
        this(1, 24, textColor);
    }

    public GenWheelText(int line, int textSize, int textColor) {
        super();
        this.line = line;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    protected View genBody(Context context, View convertView, Object itemData, int position) {
        ViewHolder viewHolder;
        // A recycled row carries its ViewHolder as its tag, so the TextView lookup happens only
        // when a row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.wheel_default_inner_text, null);
            viewHolder = new ViewHolder();

            viewHolder.text = convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        }
        // Every style value is reapplied on each bind because a reused row may still hold another
        // item's settings; setTextSize here takes scaled pixels.
        viewHolder.text.setTextSize(textSize);
        viewHolder.text.setMaxLines(line);
        viewHolder.text.setText(itemData.toString());
        viewHolder.text.setTextColor(textColor);
        return convertView;
    }

    private class ViewHolder {
        public TextView text;
    }
}
