/*
 * Shows the products of one order as ListView rows, each with name, price, quantity, unit and a
 * rounded image. getView inflates a row once and caches its views in a MyHolder kept in the row's
 * tag. It then rebinds those views from the product at the given position on every call.
 */
package com.zj.footcitycourie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zj.footcitycourie.R;
import com.zj.footcitycourie.model.OrderProduct;
import com.zj.footcitycourie.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingProductAdapter extends BaseAdapter {
	private Context context;
	private List<OrderProduct> products;
	private LayoutInflater inflater;
	private DecimalFormat ds;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public ShoppingProductAdapter(Context context, List<OrderProduct> products) {
		this.context = context;
		this.products = products;
		ds = new DecimalFormat("0.00");
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Image settings: placeholder drawables while loading, for an empty URI and on failure,
		// memory and disk caching, EXIF orientation, and corners rounded with a 5-pixel radius.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(5))
				.build();
	}

	@Override
	public int getCount() {
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns an empty string rather than null when there is no list.
		return products != null ? products.get(position) : "";
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id, even when there is no list.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		MyHolder myHolder = null;
		// Views are looked up only when a new row is inflated; recycled rows reuse the holder kept
		// in the tag.
		if (contentView == null) {
			myHolder = new MyHolder();
			contentView = inflater.inflate(R.layout.shoppingcar_product_item,
					null);
			myHolder.tv_productName = (TextView) contentView
					.findViewById(R.id.shopping_product_tv_name);
			myHolder.tvPrice = (TextView) contentView
					.findViewById(R.id.shopping_product_tv_price);
			myHolder.tvNum = (TextView) contentView
					.findViewById(R.id.shopping_product_tv_num);
			myHolder.tvUntils = (TextView) contentView
					.findViewById(R.id.shopping_product_tv_untils);
			myHolder.ivProductImg = (ImageView) contentView
					.findViewById(R.id.shopping_product_iv_img);
			contentView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) contentView.getTag();
		}

		myHolder.tv_productName.setText(products.get(position).getProName());
		myHolder.tvPrice.setText("￥"
				+ ds.format(products.get(position).getProPrice()));
		// The quantity also goes through the 0.00 format, so 3 shows as x3.00, while the unit line
		// below uses the raw number, giving 3/kg.
		myHolder.tvNum.setText("x"
				+ ds.format(products.get(position).getProNum()));
		myHolder.tvUntils.setText(products.get(position).getProNum() + "/"
				+ products.get(position).getProUnit());

		// Uses the product's image URL; a null or empty URL shows the empty drawable set in
		// options.
		imageLoader.displayImage(products.get(position).getProImg(),
				myHolder.ivProductImg, options, animateFirstListener);

		return contentView;
	}

	/**
	 * Cache of each row's child views, stored in the row's tag.
	 */
	private class MyHolder {
		private TextView tv_productName;
		private TextView tvPrice;
		private TextView tvNum;
		private TextView tvUntils;
		private ImageView ivProductImg;

	}
}
