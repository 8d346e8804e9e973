/*
 * Decodes images for Universal Image Loader and falls back to other sources when a plain decode
 * fails. SVG URIs are parsed with AndroidSVG and rendered to a bitmap at their view-box size.
 * Other URIs first try a MediaStore thumbnail, but only when a QBU_ImageLoadExtraSetting asks for
 * one. Then come the library's standard decode, MediaStore if it was not tried yet, a video frame
 * thumbnail, and finally embedded artwork read by MediaMetadataRetriever. The first non-null
 * bitmap is returned, or null if every step fails.
 */
package com.lanmetro.base.ui.widget.imageprocess;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

public class QBU_ThumbnailDecoderV2 extends BaseImageDecoder {

	// Source types used by QBU_ImageLoadExtraSetting.sourceType and the file type arguments
	private static final int SOURCE_TYPE_IMAGE = 0;
	private static final int SOURCE_TYPE_VIDEO = 1;

	/**
	 * Projection shared by both thumbnail queries in getThumbnailPathForLocalFile.
	 */
	private static String[] thumbColumns = new String[] { MediaStore.Images.Media.DATA };
	/**
	 * Set only by the two-argument constructor; the MediaStore and embedded-picture steps read it.
	 */
	private Context context;

	public QBU_ThumbnailDecoderV2(boolean loggingEnabled) {
		super(loggingEnabled);
	}

	public QBU_ThumbnailDecoderV2(boolean loggingEnabled, Context context) {
		this(loggingEnabled);
		// Keeping the application context means the decoder does not keep a passed Activity alive.
		this.context = context.getApplicationContext();
	}

	@Override
	public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
		boolean isUseMediaStoreThumbnail = false;
		// The test is on the URI string's ending, so only a lower-case .svg suffix with nothing
		// after it takes this path.
		if (imageDecodingInfo.getImageUri().endsWith(".svg")) {
			SVG svg = null;
			InputStream svgStream = getImageStream(imageDecodingInfo);
			try {
				svg = SVG.getFromInputStream(svgStream);

			} catch (SVGParseException e) {
				e.printStackTrace();
				// A parse failure returns null at once and skips every fallback below.
				return null;
			} finally {
				// The stream is closed both after a successful parse and after a parse failure.
				IoUtils.closeSilently(svgStream);
			}
			DebugLog.log("SVG Info Path : " + imageDecodingInfo.getImageUri());
			DebugLog.log("SVG Info ImageViewSize : " + imageDecodingInfo.getTargetSize().toString());
			DebugLog.log("SVG Info SVG Size : " + svg.getDocumentWidth() + ", " + svg.getDocumentHeight());
			DebugLog.log("SVG Info SVG aspectRatio : " + svg.getDocumentAspectRatio());
			DebugLog.log("SVG Info SVG description : " + svg.getDocumentDescription());

			// Without a view box, the document width and height are used. For a 120 by 80
			// document, the bitmap below is 120x80, not the logged target view size.
			if (svg.getDocumentViewBox() == null) {
				svg.setDocumentViewBox(0, 0, svg.getDocumentWidth(), svg.getDocumentHeight());
			}
			Bitmap bitmap =
					Bitmap.createBitmap((int)svg.getDocumentViewBox().width(),
							(int)svg.getDocumentViewBox().height(),
							Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// With alpha 0 the new bitmap stays fully transparent behind the drawing.
			canvas.drawARGB(0, 255, 255, 255);
			RenderOptions renderOptions = RenderOptions.create();
			// LETTERBOX keeps the drawing's aspect ratio and fits it whole inside the canvas.
			renderOptions.preserveAspectRatio(PreserveAspectRatio.LETTERBOX);
			svg.renderToCanvas(canvas, renderOptions);
			return bitmap;
		}

		Bitmap bitmap = null;

		// The flag records that MediaStore was already tried, so the lookup below does not run
		// twice.
		if(imageDecodingInfo.getExtraForDownloader() instanceof QBU_ImageLoadExtraSetting) {
			QBU_ImageLoadExtraSetting qbu_ImageLoadExtraSetting = (QBU_ImageLoadExtraSetting)imageDecodingInfo.getExtraForDownloader();
			if(qbu_ImageLoadExtraSetting.useMediaStoreThumbnail) {
				isUseMediaStoreThumbnail = true;
				bitmap = getBitmapFromMediaStore(imageDecodingInfo);
			}
		}

		if(bitmap != null ) {
			return bitmap;
		}

		try {
			// Failures here, including OutOfMemoryError, are logged and leave bitmap null, so the
			// fallbacks run.
			bitmap = super.decode(imageDecodingInfo);
		} catch (SocketTimeoutException e) {
			DebugLog.log(e);
		} catch (IOException ex) {
			DebugLog.log(ex);
		} catch (OutOfMemoryError e) {
			DebugLog.log(e);
		}

		if(bitmap == null && !isUseMediaStoreThumbnail) {
			bitmap = getBitmapFromMediaStore(imageDecodingInfo);
		}

		String localPath = imageDecodingInfo.getImageUri().replace("file://", "");

		if(bitmap == null) {
			bitmap = getBitmapAssumeFailContentIsVideo(localPath);
		}

		if(bitmap == null) {
			bitmap = getEmbeddedImageFromFile(localPath);
		}

		return bitmap;
	}

	/**
	 * Gets the MediaStore row id for the file path passed as fileId, then reads the DATA column of
	 * that row's thumbnail. Returns an empty string if the id is -1, the type is neither image nor
	 * video, no thumbnail row exists, or the query throws.
	 */
	public static String getThumbnailPathForLocalFile(Activity context,
													  int fileType, String fileId) {
		long fileIdLong = -1;
		String filePath = "";

		fileIdLong = getFileId(context, fileType, fileId);

		Cursor cursor = null;
		ContentResolver cr = context.getContentResolver();

		if (fileIdLong == -1)
			return filePath;

		try {
			switch (fileType) {
			case SOURCE_TYPE_IMAGE:
				cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
						MediaStore.Images.Thumbnails.IMAGE_ID + " = " + fileIdLong, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						filePath = cursor.getString(dataColumn);
					}
				}
				break;
			case SOURCE_TYPE_VIDEO:
				cursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
						MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileIdLong, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
						filePath = cursor.getString(dataColumn);
					}
				}
				break;
			}

		} catch (Exception e) {
			DebugLog.log(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return filePath;
	}

	/**
	 * Returns the _ID of the MediaStore row whose DATA equals the given path. It returns -1 for an
	 * unknown type, a null cursor, no matching row, or any exception.
	 */
	private static long getFileId(Context context, int fileType, String fileId) {
		long fileIdLong = -1;

		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();

			Uri baseMediaUri = null;
			String[] orientationColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
			String[] videoColumns = {MediaStore.Video.Media._ID};

			switch (fileType) {
			case SOURCE_TYPE_IMAGE:
				baseMediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				cursor = cr.query(baseMediaUri, orientationColumns,
						MediaStore.Images.Media.DATA + "=?", new String[] { fileId },
						null);
				break;
			case SOURCE_TYPE_VIDEO:
				baseMediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				cursor = cr.query(baseMediaUri, videoColumns, MediaStore.Video.Media.DATA + "=?",
						new String[] { fileId }, null);
				break;
			default:
				return -1;
			}

			if (cursor == null) {
				return fileIdLong;
			}

			if (cursor.moveToFirst()) {
				int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				fileIdLong = cursor.getInt(idColumn);
				cursor.close();
			}

		} catch (Exception e) {
			DebugLog.log(e);
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return fileIdLong;
	}

	/**
	 * Looks up the path's MediaStore id and returns its stored thumbnail, rotated by the image
	 * orientation. Without a setting that asks for MediaStore, the file is treated as a video at
	 * MINI_KIND.
	 */
	private Bitmap getBitmapFromMediaStore(ImageDecodingInfo imageDecodingInfo) {
		Bitmap bitmap = null;
		Cursor cursor = null;
		try {
			int orientation = 0;
			String path = imageDecodingInfo.getImageUri().replace("file://", "");

			int type = MediaStore.Images.Thumbnails.MINI_KIND;
			int filetype = SOURCE_TYPE_VIDEO;
			if(imageDecodingInfo.getExtraForDownloader() instanceof QBU_ImageLoadExtraSetting) {
				QBU_ImageLoadExtraSetting qbu_ImageLoadExtraSetting = (QBU_ImageLoadExtraSetting) imageDecodingInfo.getExtraForDownloader();
				if (qbu_ImageLoadExtraSetting.useMediaStoreThumbnail) {
					filetype = qbu_ImageLoadExtraSetting.sourceType;
					// An unknown source type or a thumbSize of 0 picks MINI_KIND, otherwise
					// MICRO_KIND. For example, sourceType 0 with thumbSize 0 gives an image
					// MINI_KIND, and sourceType 1 with thumbSize 1 gives a video MICRO_KIND.
					if( (filetype != SOURCE_TYPE_IMAGE && filetype != SOURCE_TYPE_VIDEO)
							|| qbu_ImageLoadExtraSetting.thumbSize == 0 ) {
						type = MediaStore.Images.Thumbnails.MINI_KIND;
					} else {
						type = MediaStore.Images.Thumbnails.MICRO_KIND;
					}
				}
			}

			long fileId = -1;
			ContentResolver cr = context.getContentResolver();
			Uri uri;
			String[] projection;
			String column;
			switch (filetype) {
				case SOURCE_TYPE_IMAGE:
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION };
					column = MediaStore.Images.Media.DATA;
					break;
				case SOURCE_TYPE_VIDEO:
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					projection = new String[] { MediaStore.Video.Media._ID };
					column = MediaStore.Video.Media.DATA;
					break;
				default:
					uri = null;
					projection = null;
					column = "";
					break;
			}

			cursor = cr.query(uri, projection, column.concat("=?"), new String[] { path }, null);
			if (cursor != null && cursor.moveToFirst()){
				fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				// The video projection has no ORIENTATION column, so the index is -1 and
				// orientation stays 0.
				int orientationOffset = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
				if (orientationOffset != -1) {
					orientation = cursor.getInt(orientationOffset);
				}
			}else{
				fileId = -1;
			}

			if (fileId > -1) {
				if (filetype == SOURCE_TYPE_IMAGE) {
					bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), fileId, type,
							null);

				} else if (filetype == SOURCE_TYPE_VIDEO) {
					bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), fileId, type,
							null);
				}
			}

			// An orientation of 90 rotates the bitmap 90 degrees with filtering, so a 320x240
			// thumbnail becomes 240x320.
			if (orientation != 0) {
				Matrix mat = new Matrix();
				mat.postRotate(orientation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
			}
		} catch (Exception e) {
			DebugLog.log(e);
			// Any exception yields null, so decode moves on to its next fallback.
			bitmap = null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return bitmap;
	}

	/**
	 * Treats the path as a video and asks ThumbnailUtils for a micro-size frame; an exception
	 * gives null.
	 */
	private Bitmap getBitmapAssumeFailContentIsVideo(String videoPath) {

		Bitmap videoBitmap = null;
		try {
			videoBitmap = ThumbnailUtils.createVideoThumbnail( videoPath,
					MediaStore.Images.Thumbnails.MICRO_KIND );
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return videoBitmap;
	}

	/**
	 * Reads picture bytes embedded in a media file, such as album art, and decodes them. Returns
	 * null when there are none or when reading fails.
	 */
	private Bitmap getEmbeddedImageFromFile(String path) {
		Bitmap albumArtBitmap = null;
		MediaMetadataRetriever mediaMetadataRetriever = null;
		try {
			Uri uri = Uri.fromFile(new File(path));
			mediaMetadataRetriever = new MediaMetadataRetriever();
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			mediaMetadataRetriever.setDataSource(context, uri);
			byte[] albumArt = mediaMetadataRetriever.getEmbeddedPicture();
			if (albumArt != null) {
				albumArtBitmap = BitmapFactory.decodeByteArray(albumArt, 0, albumArt.length, bitmapOptions);
			}
		} catch (IllegalArgumentException e) {
			DebugLog.log(e);
		}  catch (Exception e){
			DebugLog.log(e);
		} finally {
			if (mediaMetadataRetriever != null) {
				try {
					// Release has its own try, so a failure there is logged and still returns the
					// decoded result.
					mediaMetadataRetriever.release();
				} catch (Exception e) {
					DebugLog.log(e);
				}
			}
		}
		return albumArtBitmap;
	}

}
