/*
 * Shows a list of EntityUser entries in a RecyclerView, one inflated row per entry with an image,
 * a name and a data line. The adapter keeps the list reference it was given, so getItemCount and
 * binding always read that list's current contents. onBindViewHolder fills a row from the entry at
 * its position, and each holder's click handler hands the clicked entry to the listener registered
 * through setmyListener.
 */
package com.a1102.cn2019001;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.myViewHodler> {

    @NonNull
    private Context mContext;
    private ArrayList<EntityUser> mEntityUserList;

    public AdapterSearch(Context mContext, ArrayList<EntityUser> entityUserList) {
        super();
        this.mContext = mContext;
        mEntityUserList = entityUserList;
    }

    class myViewHodler extends RecyclerView.ViewHolder {
        private ImageView mItemImg;
        private TextView mItemName;
        private TextView mItemData;

        public myViewHodler(@NonNull View itemView) {
            super(itemView);
            mItemImg = itemView.findViewById(R.id.item_img);
            mItemName = itemView.findViewById(R.id.item_name);
            mItemData = itemView.findViewById(R.id.item_data);
            // The click handler is attached once, when the holder is created, not on every bind,
            // so recycled rows keep it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read on each click, so one set after the holders exist still
                    // takes effect.
                    // getAdapterPosition is read at click time, so the entry is the one in the list
                    // now; a row whose change is not laid out yet has no position and is ignored.
                    int pos = getAdapterPosition();
                    if (null != myListener && pos != RecyclerView.NO_POSITION) {
                        myListener.OnItemClick(view, mEntityUserList.get(pos));
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public myViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The viewGroup is not passed as parent, so the row root's layout_ size attributes are not
        // applied against the RecyclerView.
        View view = View.inflate(mContext, R.layout.layout_item, null);
        return new myViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSearch.myViewHodler hodler, final int position) {
        // rid is used as a drawable resource id, so each entry needs setItemImg called with a real
        // drawable before it is shown.
        EntityUser entityUser = mEntityUserList.get(position);
        hodler.mItemImg.setImageResource(entityUser.rid);
        hodler.mItemName.setText(entityUser.ItemName);
        hodler.mItemData.setText(entityUser.ItemData);
    }

    @Override
    public int getItemCount() {
        return mEntityUserList.size();
    }

    public interface InterfaceListener {
        void OnItemClick(View view, EntityUser entityUser);
    }

    /**
     * Null until setmyListener is called; clicks before then do nothing.
     */
    public InterfaceListener myListener;

    public void setmyListener(InterfaceListener mListener) {
        this.myListener = mListener;
    }
}
