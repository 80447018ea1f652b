package braveza.net.papermoney.hongkong.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture off the main thread, closes its stream and shows it in the given view. A
 * cancelled task never reaches onPostExecute, so it sets nothing.
 */
public class DecodeTask extends AsyncTask<InputStream, Void, Bitmap> {
	private ImageView imageView;

	public DecodeTask(ImageView _imageView) {
		this.imageView = _imageView;
	}

	@Override
	protected Bitmap doInBackground(InputStream... streams) {
		Bitmap bitmap = BitmapFactory.decodeStream(streams[0]);
		try {
			streams[0].close();
		} catch (IOException ex) {
			Log.e("IO", "Error closing a picture", ex);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
