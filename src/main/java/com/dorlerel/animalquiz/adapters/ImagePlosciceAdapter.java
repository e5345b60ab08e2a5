/*
 * Builds grid cells for a list of Silhueta entries, each showing an XP label and a PNG from the
 * app's files directory, loaded with Picasso. The constructor loads the HarlequinFLF font and
 * builds a zero-saturation colour filter once, and getView reuses both for every cell. getView
 * inflates a row only when no recycled view is passed, and caches its child views in a ViewHolder
 * tag. It then styles the cell by the entry's uspesnost flag: solved entries show in colour and
 * fade from 0.2 to full alpha, while the others stay grayscale at 0.08 alpha on a dark background.
 */
package com.dorlerel.animalquiz.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlerel.animalquiz.R;
import com.dorlerel.animalquiz.entity.Silhueta;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePlosciceAdapter extends ArrayAdapter{

	private ArrayList<Silhueta> silhuetaList = new ArrayList<Silhueta>();
	private Context context;
	private int layoutResourceId;
	private final Typeface harlequinFont;
    /**
     * A saturation of 0 maps every pixel to gray, so filterCrnobelo renders images black and
     * white, and one filter instance serves all cells.
     */
    ColorMatrix matrix;
    ColorMatrixColorFilter filterCrnobelo;
	
	static class ViewHolder {
		ImageView img;
		LinearLayout img_holder;
		TextView tvXp;
		TextView tvSkritoID;		
	}
	/**
	 * The same list is handed to super and kept in silhuetaList, so the elements must be Silhueta
	 * objects for the cast in getView to hold.
	 */
	public ImagePlosciceAdapter(Context context, int layoutResourceId,ArrayList data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.silhuetaList = data;
		harlequinFont = Typeface.createFromAsset(
	            context.getAssets(), "fonts/HarlequinFLF.ttf");
		
        matrix = new ColorMatrix();
        matrix.setSaturation(0);
        filterCrnobelo = new ColorMatrixColorFilter(matrix);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;		
		ViewHolder viewHolder = null;
		if (row == null) {
			// The context must be an Activity, or this cast throws ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			viewHolder = new ViewHolder(); 
			viewHolder.img = row.findViewById(R.id.grid_item_image);
			viewHolder.img_holder = row.findViewById(R.id.img_holder);
			viewHolder.tvXp = row.findViewById(R.id.tvXP);
			viewHolder.tvXp.setTypeface(harlequinFont);
			viewHolder.tvSkritoID = row.findViewById(R.id.tv_skrito_id);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}
		Silhueta silhueta = silhuetaList.get(position);

		viewHolder.tvXp.setText(silhueta.steviloXp + "XP");
		viewHolder.tvSkritoID.setText(silhueta.id + "");
		if (silhueta.uspesnost) {
			viewHolder.tvXp.setTextColor(Color.rgb(80, 80, 80));
			viewHolder.img_holder.setBackgroundResource(R.drawable.a_gray_gradient1);
			// A recycled row may still carry the gray filter from an unsolved entry, so it is
			// cleared here.
			viewHolder.img.setColorFilter(null);
			viewHolder.img.setAlpha(0.2f);
			Picasso.with(context)
			.load("file://" + getContext().getFilesDir() + "/"+ silhueta.slika + ".png")
			.into(viewHolder.img);
			// The fade takes the 0.2 alpha set above to full opacity over 200 ms.
			viewHolder.img.animate().alpha(1.0f).setDuration(200).setListener(null);
		} else {
			viewHolder.tvXp.setTextColor(Color.rgb(120, 120, 120));
			viewHolder.img_holder.setBackgroundResource(R.drawable.a_dark_gradient1);
			viewHolder.img.setColorFilter(filterCrnobelo );
			// Unsolved images stay at 0.08 alpha with no fade; a fade left from a recycled row is cancelled.
			viewHolder.img.animate().cancel();
			viewHolder.img.setAlpha(0.08f);
			Picasso.with(context)
			.load("file://" + getContext().getFilesDir() + "/"+ silhueta.slika + ".png")
			.into(viewHolder.img);
		}
		return row;
	}

}
