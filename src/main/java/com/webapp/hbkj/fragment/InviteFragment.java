/*
 * Shows a QR code for the app's base URL, sized to the screen. The code is generated into a cache
 * file the first time and read back from that file afterwards. A long press on the image goes to
 * ShareLongClickListener. onShareResult shows the share result with ToastRunnable through
 * runOnUiThread, so callers on any thread can use it.
 */
package com.webapp.hbkj.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hospital.xafy.R;
import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.Utils.AppUtil;
import com.webapp.hbkj.Utils.QrCodeUtil;
import com.webapp.hbkj.Utils.StoragePaths;

import java.io.File;

public class InviteFragment extends BaseFragment{

	Bitmap codeImage;
	private ImageView image;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_invite, container, false);
	}

	@Override
	protected void initView() {
		setTitleContent("邀请好友");
		image = (ImageView) getView().findViewById(R.id.image);
	}

	@Override
	protected void initData() {
		int screenHeight = AppUtil.getContentHeight(getActivity(), true);
		int screenWidth = AppUtil.getScreenWidth(getActivity());
		// Example: with content height 1800 and screen width 1080, top is 300 and width is 1080 -
		// 360 = 720. The image is then a 720x720 square placed 300 pixels down.
		int top = screenHeight / 6;
		int width = screenWidth  - screenWidth / 3;
		int height = width;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.topMargin = top;
		image.setLayoutParams(lp);
		
		String path = StoragePaths.cacheDir + "code.jpg";
		File f = new File(path);
		File parent=f.getParentFile();   //目录路径 
		if(!parent.exists()) parent.mkdirs(); //别忘了！创建上级目录！ 

		// The code is generated only when the file is missing. Once it is cached, later runs reuse
		// the same image whatever the current base URL or screen size.
		if (!f.exists()) {
			// 生成二维码
			String content = AppConfig.getBaseUrl();
			Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jpush_notification_icon);
			QrCodeUtil.createQrCode(content, width, height, logoBitmap, path);
		}

		// The bitmap is always decoded from the file, whether it was just written or already
		// there.
		codeImage = BitmapFactory.decodeFile(path);
		image.setImageBitmap(codeImage);
	}

	@Override
	protected void initListener() {
		image.setOnLongClickListener(new ShareLongClickListener(this));
	}

	final void onShareResult(String result) {
		getActivity().runOnUiThread(new ToastRunnable(this, result));
	}
}
