package braveza.net.papermoney.hongkong.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Decodes a picture off the main thread and shows it in the given view. A cancelled task never
 * reaches onPostExecute, so it sets nothing.
 */
public class DecodeTask extends AsyncTask<InputStream, Void, Bitmap> {
	private ImageView imageView;

	public DecodeTask(ImageView _imageView) {
		this.imageView = _imageView;
	}

	@Override
	protected Bitmap doInBackground(InputStream... streams) {
		return BitmapFactory.decodeStream(streams[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
