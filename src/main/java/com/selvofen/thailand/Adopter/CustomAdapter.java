/*
 * Binds a list of strings that the caller owns to cells inflated from item_channel, whose root
 * view must be a TextView because binding casts it. The list is kept by reference, not copied, so
 * the owner must notify the adapter after changing it.
 */
package com.selvofen.thailand.Adopter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvofen.thailand.R;
import com.selvofen.thailand.interfaces.OnItemSelection;

import java.util.ArrayList;

/** Grid cells of "name$url$11" entries: each shows the name; a tap reports "Listing". */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
  private final ArrayList<String> list;
  private final Context context;
  private final OnItemSelection onItemSelection;

  public CustomAdapter(ArrayList<String> list, Context context, OnItemSelection onItemSelection) {
    this.list = list;
    this.context = context;
    this.onItemSelection = onItemSelection;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    ((TextView) holder.itemView).setText(list.get(position).split("\\$")[0]);
    holder.itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The position is read at tap time, so it stays right after moves; it is NO_POSITION
            // (-1) while the cell is being removed.
            onItemSelection.onItemSelected("Listing", holder.getAdapterPosition());
          }
        });
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
