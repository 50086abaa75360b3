/*
 * Adapts a list of InfoDataHolder items into list rows that show a title, a shortened description
 * and an image. Each getView call inflates a new row and fills its views. The image is fetched by
 * URL when DOCMain.isNetwork is set, or otherwise decoded from a local file named after that URL.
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

public class InfoStudiesListRow extends ArrayAdapter<InfoDataHolder> {

	private String imageName;
	MtDrawableManager mDrawables = MtDrawableManager.getInstance();

	public InfoStudiesListRow(Context context, int textViewResourceId, List<InfoDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call and convertView is not reused; the context must be
		// an MtActivity for the cast to succeed.
		RelativeLayout row = (RelativeLayout)MtUtils.getViewFromXML((MtActivity)getContext(), R.layout.info_studies_list_row);
		
		InfoDataHolder data = getItem(position);

		TextView nameText = (TextView) row.findViewById(R.id.info_studies_name);
		nameText.setText(data.mTitle);
		
		TextView descText = (TextView) row.findViewById(R.id.info_studies_desc);
		// A description of 30 or more characters shows its first 26 plus "...", so 40 characters
		// become 29; shorter text is padded with one space on each side.
		if(data.mDescription.length()>=30){
			String temp=data.mDescription.substring(0,26);
			descText.setText(temp+"...");
		} else {
			descText.setText(" "+data.mDescription+" ");
		}
		
		ImageView imageView = (ImageView) row.findViewById(R.id.info_studies_image);
		// local file name: URL without the base URL and the "<docId>-<appName>" prefix
		imageName = data.mImageURL.replace(StaticStringURLs.baseImageUrl,"");
		// The replace calls remove every occurrence of each prefix, not only a leading one.
		imageName = imageName.replace(StaticData.varDocId+"-"+StaticData.varAppName.replace(" ","" ),"");
		
		// Offline, the file is read from the Images folder under the download directory.
		if(DOCMain.isNetwork){
			MtDrawableManager.getInstance().fetchBitmapOnThread(data.mImageURL, imageView);
		} else {
			Bitmap myBitmap = BitmapFactory.decodeFile(StaticStringURLs.mDownloadDir+"/Images/"+imageName);
			imageView.setImageBitmap(myBitmap);
		}

		return row;
	}

}
