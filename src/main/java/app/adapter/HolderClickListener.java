package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A type of 0 expects a PensionDetailViewHolder and any other type expects an UnpaidViewHolder. A
 * mismatched holder throws ClassCastException.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.ViewHolder holder;

    public HolderClickListener(RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tap on the SC code only reads the row position; it opens nothing.
        switch (type) {
            case 0:
                PensionDetailViewHolder pHolder = (PensionDetailViewHolder) holder;
                pHolder.getAdapterPosition();
                break;
            default:
                UnpaidViewHolder uHolder = (UnpaidViewHolder) holder;
                uHolder.getAdapterPosition();
                break;
        }
    }
}
