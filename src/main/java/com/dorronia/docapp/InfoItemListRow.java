/*
 * Builds one list row per InfoDataHolder, showing its title, a shortened description and an image.
 * When DOCMain.isNetwork is set, the image is fetched from its URL. Otherwise it is decoded from
 * the local Images folder under the same file name that InfoItemView.DownloadImages saves it as.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsafen.FrancescaScheiber_80.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtDrawableManager;
import com.mt.mtframework.MtUtils;

import java.util.List;

public class InfoItemListRow extends ArrayAdapter<InfoDataHolder>{	
	
	private String imageName;
	MtDrawableManager mDrawables = MtDrawableManager.getInstance();
	
	
	public InfoItemListRow(Context context, int textViewResourceId, List<InfoDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}
	
	public View getView(int position, View view, ViewGroup viewgroup){
			
		RelativeLayout row = (RelativeLayout) MtUtils.getViewFromXML((MtActivity) getContext(), R.layout.info_item_list_row);
		InfoDataHolder data = getItem(position);		
		TextView title = (TextView) row.findViewById(R.id.info_item_title);
		title.setText(data.mTitle);
		
		TextView desc = (TextView) row.findViewById(R.id.info_item_desc);
		// Descriptions of 40 or more characters are cut to their first 35 plus "...", so a
		// 50-character text shows as 38 characters. Shorter ones are padded with one space on each
		// side.
		if ((data.mDescription).length() >= 40) {
			String temp = data.mDescription.substring(0, 35);
			desc.setText(temp + "...");
		} else
			desc.setText(" " + data.mDescription + " ");
				
		ImageView image = (ImageView) row.findViewById(R.id.info_item_image);
		// file name as InfoItemView names the downloaded image
		String imgUrl = data.mImageURL;
		// Relative paths starting with "UserImages/" get StaticStringURLs.baseUrl prepended, so
		// both the fetch and the name stripping below see a full URL.
		if (imgUrl.startsWith("UserImages/"))
			imgUrl = StaticStringURLs.baseUrl + imgUrl; // relative image path: resolve against the base URL
		// The local file name is the URL minus the base image URL, minus the secondary UserImages
		// host prefix, and minus the doc id, a dash and the app name without spaces. With doc id
		// "12" and app name "My App", "12-MyApp" is removed, so ".../UserImages/12-MyAppx.png"
		// becomes "x.png".
		imageName = imgUrl.replace(StaticStringURLs.baseImageUrl, "").replace("http://images-secondary.example/DocApp/UserImages/", "").replace(StaticData.varDocId + "-" + StaticData.varAppName.replace(" ", ""), "");
		if (DOCMain.isNetwork)
			MtDrawableManager.getInstance().fetchBitmapOnThread(imgUrl, image);
		else {
			// decodeFile returns null when the file is missing or cannot be decoded, and the image
			// is then left empty.
			Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir + "/Images/"  + imageName);
			image.setImageBitmap(myBitmap);
		}
		return row;
	}
}
