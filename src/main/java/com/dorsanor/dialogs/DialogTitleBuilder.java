/*
 * Inflates custom dialog title views: each variant inflates its own layout, sets the title text
 * from a string resource on the TextView it finds there, and places an optional drawable left of
 * the text. createTitleView delegates to the holo-themed layout, while createSolidTitleView uses
 * the solid-color one; both need the context to be an Activity for its LayoutInflater.
 */
package com.dorsanor.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsanor.app.backuplite_new.R;

public class DialogTitleBuilder {

    private Context context = null;

    public DialogTitleBuilder(Context context) {
        super();
        this.context = context;
    }



    private View createHoloTitleView(int nameStringId, int drawableId)
    {
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        View titleView = layoutInflater.inflate(R.layout.custom_dialog_title_holo_theme, null);

        TextView tvTitle = (TextView)titleView.findViewById(R.id.layout_custom_dialog_title_titlestring);
        tvTitle.setText(nameStringId);
        // Zero means no icon; any other value is taken as a drawable resource and drawn at its
        // intrinsic size on the left of the text.
        if(drawableId != 0)
        {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }

        return titleView;
    }


    public View createSolidTitleView(int nameStringId, int drawableId)
    {
        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        View titleView = layoutInflater.inflate(R.layout.custom_dialog_title_solid_color, null);

        TextView tvTitle = (TextView)titleView.findViewById(R.id.layout_custom_dialog_title_titlestring);
        tvTitle.setText(nameStringId);

        if(drawableId != 0)
        {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }

        return titleView;
    }

    public View createTitleView(int nameStringId, int drawableId)
    {
        return createHoloTitleView(nameStringId, drawableId);
    }

}
