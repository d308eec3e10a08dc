/*
 * Decodes picked images into bitmaps, scales them to a shared width or height, and stacks them top
 * to bottom or side by side on new canvases. The result is saved as JPEG or PNG under directories
 * taken from Const, and saved pictures and videos are registered with the media store in a way
 * that depends on the Android release. Picker helpers turn a PictureSelector result Intent into
 * paths or bitmaps. VerticalPic and HorizontalPic run the splice methods, then save, then
 * insertToSystem, and then finish the calling Activity. getPath resolves a content, document or
 * file Uri to a path. The class keeps no state of its own; every target size is read from
 * Const.BaseWidth and Const.BaseHeight at call time.
 */
package org.fenvorix.myapplication.Untils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.fenvorix.myapplication.APP.Const;

public class SplicingPicUtilsPictools {
    /**
     * 多张照片拼接
     */
    public static boolean VerticalPic(List<Bitmap> bmp, Activity mContext) throws IOException {
        // The spliced bitmap is built first. The random UUID keeps repeated splices in the same
        // directory from overwriting each other, and the empty file is created up front so the
        // failure branch has something to delete.
        Bitmap bitmap = SplicingPicUtilsPictools.VerticalBitmap(bmp);
        Log.e("图片拼接成功","开始命名并保存文件");
        String uuid = UUID.randomUUID().toString();
        String fileName = "竖版拼图-" + uuid + ".jpg";
        File imageFile = new File(Const.PicturePath, fileName);
        // A failure to create the file is only logged. save still opens the file for writing and
        // returns false if that fails.
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // save recycles the spliced bitmap once written, so it must not be used after this call.
        // On success the calling Activity is finished, so callers should not touch its views after
        // a true result.
        if (SplicingPicUtilsPictools.save(bitmap, imageFile, Bitmap.CompressFormat.JPEG, true)){
            Log.e("保存成功","文件拼接成功~~~~~~~");
            insertToSystem(mContext,imageFile,imageFile.getAbsolutePath());
            Log.e("更新相册","更新相册成功~~~~~~~");
            mContext.finish();
            return  true;
        }else {
            // On failure the empty or partial file is removed, the shared progress dialog is
            // closed and a toast is shown. The Activity stays open.
            if (imageFile.exists())
                imageFile.delete();
            Const.MyProgressDialogDismiss();
            ToastUtil.showToast(mContext, "失败！图片尺寸不符合要求~请选用常规尺寸进行处理、例如1080*1920~");

            return  false;
        }
    }

    /**
     * 根据Uri获取文件路径
     */
    public static String getPath(final Context context, final Uri uri) {
        // Document Uris (KitKat and later) are resolved by provider kind first, then plain content
        // Uris, then file Uris; any other scheme gives null.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        Uri contentUri = null;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (PictureFileUtils.isExternalStorageDocument(uri)) {
                // External storage document ids have the form volume:relative/path. Only the
                // primary volume is mapped to a path; any other volume falls through to the final
                // null.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (PictureFileUtils.isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a numeric row id, and a non-numeric id
                // makes Long.valueOf throw NumberFormatException.
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri downloadUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                // Concatenating with an empty string turns a null lookup result into the text
                // "null" rather than a null reference.
                return "" + PictureFileUtils.getDataColumn(context, downloadUri, null, null);
            } else if (PictureFileUtils.isMediaDocument(uri)) {
                // Media document ids have the form type:rowId. The type picks the MediaStore table
                // and the row id is bound to the _id selection, so image:42 queries the images
                // table for _id 42.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return "" + PictureFileUtils.getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this Uri kind the last path segment is returned directly, with no query.
            if (PictureFileUtils.isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            // For this provider the picture is copied into the MediaStore, so the returned string
            // is a new content Uri rather than a file path.
            if (isGooglePlayPhotosUri(uri)) {
                return getImageUrlWithAuthority(context, uri);
            }
            // Any other content Uri is resolved by reading its _data column.
            return getFilePath_below19(context, uri);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path.
            return "" + uri.getPath();
        }
        return null;
    }

    /**
     * Returns the _data column of the first row the provider gives for the Uri.
     * getColumnIndexOrThrow throws IllegalArgumentException when that column is absent. The
     * finally block closes the cursor on every path out.
     */
    public static String getFilePath_below19(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 读取Uri对应的图片，写入相册后返回新的Uri字符串
     */
    public static String getImageUrlWithAuthority(Context context, Uri uri) {
        // Without an authority the Uri cannot be opened through a provider, so the method returns
        // null. A FileNotFoundException while opening is logged and also ends in null, and the
        // stream is closed in the finally block either way.
        if (uri.getAuthority() != null) {
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(uri);
                // decodeStream returns null when the data is not a decodable image.
                Bitmap bmp = BitmapFactory.decodeStream(is);
                return writeToTempImageAndGetPathUri(context, bmp).toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Adds the bitmap to the system image collection with the title "Title" and returns the Uri
     * string that insertImage gives back, parsed into a Uri.
     */
    public static Uri writeToTempImageAndGetPathUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Exact match on the provider authority, so a Uri with a null authority gives false.
     */
    public static boolean isGooglePlayPhotosUri(Uri uri) {
        return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
    }

    /**
     * 多张照片拼接
     */
    public static boolean HorizontalPic(List<Bitmap> bmp, Activity mContext) throws IOException {
        // Same flow as VerticalPic, using the side-by-side splice and a different name prefix.
        Bitmap bitmap = SplicingPicUtilsPictools.HorizontalBitmap1(bmp);
        String uuid = UUID.randomUUID().toString();
        String fileName = "横版拼图-" + uuid + ".jpg";
        File imageFile = new File(Const.PicturePath, fileName);
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (SplicingPicUtilsPictools.save(bitmap, imageFile, Bitmap.CompressFormat.JPEG, true)){
            insertToSystem(mContext,imageFile,imageFile.getAbsolutePath());
            mContext.finish();
            return  true;
        }else {
            if (imageFile.exists())
                imageFile.delete();
            Const.MyProgressDialogDismiss();
            ToastUtil.showToast(mContext, "失败！图片尺寸不符合要求~请选用常规尺寸进行处理、例如1080*1920~");
            return  false;
        }
    }
    /**
     * 多张照片拼接
     */
    public static File CompressionPic(List<Bitmap> bmp,Activity mContext) {
        // Stacks the bitmaps at a forced common width and saves a PNG in the compression
        // directory, returning that file. Nothing is registered with the gallery and the Activity
        // is not finished.
        Bitmap bitmap = SplicingPicUtilsPictools.PDFVerticalBitmap(bmp);
        String uuid = UUID.randomUUID().toString();
        String fileName = "临时图片-" + uuid + ".png";
        File imageFile = new File(Const.ImageCompressionPath, fileName);
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (SplicingPicUtilsPictools.save(bitmap, imageFile, Bitmap.CompressFormat.PNG, true)) {
            return imageFile;
        } else {
            // On failure the created file is left in place and null is returned, so callers must
            // check the result for null.
            Const.MyProgressDialogDismiss();
            ToastUtil.showToast(mContext, "失败！图片尺寸不符合要求~请选用常规尺寸进行处理、例如1080*1920~");
            return null;
        }
    }
    /**
     * 多张照片拼接竖拼
     */
    public static Bitmap VerticalBitmap(List<Bitmap> bitmaps) {

        // bitmapTop starts as the first picture. Each pass replaces it with a taller canvas
        // holding everything stacked so far.
        Bitmap bitmapTop = bitmaps.get(0);

        int w = bitmaps.get(0).getWidth();

        // The width is capped, not forced: a first picture narrower than BaseWidth keeps its own
        // width, and every later picture is scaled to match it.
        w = (w > Const.BaseWidth) ? Const.BaseWidth : w;
        int h = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            if (i == 0) {
                // Example: with a cap of 1080 and a 2000x3000 first picture, w is 1080 and the
                // height becomes 3000*1080/2000 = 1620. Integer division drops any fraction.
                int newBitmapTopH = (bitmapTop.getHeight() * w) / bitmapTop.getWidth();
                //获得宽等比缩放后的图片
                Bitmap nb = Bitmap.createBitmap(w, newBitmapTopH, Bitmap.Config.RGB_565);
                Canvas canvasTemp = new Canvas(nb);
                canvasTemp.drawBitmap(resizeBitmap(bitmapTop, w, newBitmapTopH), 0, 0, null);
                bitmapTop = nb;

                h = newBitmapTopH;

            }
            if (i > 0) {
                Bitmap bitmapBean = bitmaps.get(i);
                // A picture already at width w is drawn unscaled, and any other width is scaled to
                // height*w/width. Each pass allocates a canvas of the full stacked height and
                // redraws the previous strip, so memory use grows with the total height. RGB_565
                // drops any alpha.
                if (bitmaps.get(i).getWidth() != w) {
                    int newBitmapBeanH = (bitmapBean.getHeight() * w) / bitmapBean.getWidth();
                    h = newBitmapBeanH + bitmapTop.getHeight();
                    Bitmap nb2 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    Canvas canvasTemp2 = new Canvas(nb2);
                    Bitmap bm3 = resizeBitmap(bitmapBean, w, newBitmapBeanH);
                    canvasTemp2.drawBitmap(bitmapTop, 0, 0, null);
                    // The new picture is drawn directly under the previous strip, at a y equal to
                    // that strip's height.
                    canvasTemp2.drawBitmap(bm3, 0, bitmapTop.getHeight(), null);
                    bitmapTop = nb2;
                } else {

                    h = bitmapBean.getHeight() + bitmapTop.getHeight();
                    Bitmap nb3 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    Canvas canvasTemp3 = new Canvas(nb3);
                    canvasTemp3.drawBitmap(bitmapTop, 0, 0, null);
                    canvasTemp3.drawBitmap(bitmapBean, 0, bitmapTop.getHeight(), null);
                    bitmapTop = nb3;
                }
            }
            Log.e("竖版拼图——图片拼接中", "第" + (i + 1) + "张图片完成");
        }
        // An empty list fails at bitmaps.get(0) with IndexOutOfBoundsException. A one-element list
        // returns just the rescaled first picture.
        return bitmapTop;
    }
    /**
     * 多张照片拼接横拼
     */
    public static Bitmap HorizontalBitmap1(List<Bitmap> bitmaps){

        Bitmap bitmapTop = bitmaps.get(0);

        int h = bitmaps.get(0).getHeight();

        // Mirror of VerticalBitmap on the other axis. The height is capped at BaseHeight, each
        // picture is scaled to that height, and each is placed to the right of the strip at an x
        // equal to the strip's width.
        h =( h>Const.BaseHeight) ?  Const.BaseHeight : h;
        int w = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            if (i == 0) {
                // scaled with the height, so a first image taller than BaseHeight keeps its shape
                w = (h * bitmaps.get(i).getWidth()) / bitmaps.get(i).getHeight();
                Bitmap nb = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                Canvas canvasTemp = new Canvas(nb);
                Bitmap bm3 = resizeBitmap(bitmapTop, w, h);
                canvasTemp.drawBitmap(bm3, 0, 0, null);
                bitmapTop = nb;
            }
            if (i > 0) {
                Bitmap bitmapBean = bitmaps.get(i);
                if (bitmaps.get(i).getHeight() != h) {
                    // Example: with h of 1000, a 600x1200 picture gets 1000*600/1200 = 500 pixels
                    // of new width.
                    int newBitmapBeanW = (h * bitmapBean.getWidth()) / bitmapBean.getHeight();
                    w = newBitmapBeanW + bitmapTop.getWidth();
                    Bitmap nb2 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    Canvas canvasTemp2 = new Canvas(nb2);
                    Bitmap bm3 = resizeBitmap(bitmapBean, newBitmapBeanW, h);
                    canvasTemp2.drawBitmap(bitmapTop, 0, 0, null);
                    canvasTemp2.drawBitmap(bm3, bitmapTop.getWidth(), 0, null);
                    bitmapTop = nb2;
                } else {

                    w = bitmapBean.getWidth() + bitmapTop.getWidth();
                    Bitmap nb3 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    Canvas canvasTemp3 = new Canvas(nb3);
                    canvasTemp3.drawBitmap(bitmapTop, 0, 0, null);
                    canvasTemp3.drawBitmap(bitmapBean, bitmapTop.getWidth(), 0, null);
                    bitmapTop = nb3;
                }
            }
        }
        return bitmapTop;
    }
    /**
     * Decodes each path and scales it to a pixel width from dip2px, so the target follows screen
     * density. Both branches fix the width: the vertical pattern uses BaseWidth, and any other
     * pattern, including null, uses BaseHeight as the width. The output order matches imgUrl.
     */
    public static ArrayList<Bitmap> RealBitMap(Context context, ArrayList<String> imgUrl,String pattern){
        ArrayList<Bitmap> bmp = new ArrayList <>();
        Bitmap b;
        for (String url : imgUrl) {
            // decodeFile returns null for a missing or undecodable file.
            b = BitmapFactory.decodeFile(url);
            Log.e("BaseWidth", "" + Const.BaseWidth);
            Log.e("BaseHeight", "" + Const.BaseHeight);
            if ("vertical".equals(pattern))
                bmp.add(resizeDBBitmap(b, dip2px(context, Const.BaseWidth)));
            else
                bmp.add(resizeDBBitmap(b, dip2px(context, Const.BaseHeight)));
        }
        return bmp;
    }
    /**
     * Unlike the list version, this one uses the Const values as raw pixels with no dip2px. A
     * non-vertical pattern fixes the height through resizeDBBitmapH instead of the width.
     */
    public static Bitmap RealBitMap(Context mContext,String imgUrl,String pattern){
        Bitmap b = BitmapFactory.decodeFile(imgUrl);
        if ("vertical".equals(pattern))
            return  resizeDBBitmap(b, Const.BaseWidth);
        else
            return resizeDBBitmapH(b, Const.BaseHeight);
    }
    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 101 dp
     * at density 1.5 gives 151.5 + 0.5 = 152.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Keeps the aspect ratio by deriving the height from the requested width: a 1000x500 bitmap
     * with newWidth 540 gets a height of 540/1000*500 = 270.
     */
    public static Bitmap resizeDBBitmap(Bitmap bitmap, double newWidth) {
        int currentWidth = bitmap.getWidth();
        double currentHeight = bitmap.getHeight();
        double newHeight = (newWidth / (double) currentWidth) * currentHeight;
        return resizeBitmap(bitmap, newWidth, newHeight);
    }
    /**
     * Fixes the height and derives the width: a 1000x500 bitmap with newHeight 250 gets a width of
     * 1000*(250/500) = 500.
     */
    public static Bitmap resizeDBBitmapH(Bitmap bitmap, double newHeight) {
        double currentHeight = bitmap.getHeight();
        int currentWidth = bitmap.getWidth();
        double newWidth = currentWidth * (newHeight / currentHeight);
        return resizeBitmap(bitmap, newWidth, newHeight);
    }
    /**
     * Scales through a Matrix with separate x and y factors, so the target need not keep the
     * aspect ratio, and filtering smooths the result. Java picks this overload for double
     * arguments and the int overload below for int arguments; both compute the same result.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        float scaleWidth = ((float) newWidth) / bitmap.getWidth();    //计算宽、高缩放率
        float scaleHeight = ((float) newHeight) / bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
    /**
     * Null and zero-size bitmaps are treated alike, so save refuses both.
     */
    public static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }
    /**
     * Writes src at quality 100, which lossless PNG ignores, and returns the result of compress.
     * An open or write error returns false before the recycle step, so src is recycled only when
     * the stream closed normally and recycle is true.
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isEmptyBitmap(src)) return false;
        Log.e("开始保存图片", "开始保存图片~~~~~~~");
        OutputStream os;
        boolean ret = false;
        try {
            // FileOutputStream truncates an existing file and creates a missing one when its
            // directory exists.
            os = new BufferedOutputStream(new FileOutputStream(file));
            ret = src.compress(format, 100, os);
            os.flush();
            os.close();
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        return ret;
    }
    /**
     * Makes a saved image visible to the gallery. Which path runs depends only on the SDK level,
     * and exactly one of the three branches runs.
     */
    public static void insertToSystem(Context context, File file,final String fileName) throws IOException {
        // Above Q the file is decoded again and written into a new MediaStore row under Pictures
        // as a JPEG at quality 90; the original file stays where it was. The callers here pass the
        // absolute path as fileName, and it is stored as the display name.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName); //文件名
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image"); //描述
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg"); //文件类型，写入的是JPEG


            ContentResolver resolver = context.getContentResolver();
            Uri insert = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            OutputStream os = null;
            try {
                // If the row cannot be inserted or opened, nothing is written.
                if (insert != null) {
                    os = resolver.openOutputStream(insert);//获取输出流
                }
                if (os != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
            } catch (IOException e) {
                Log.d("TAG","创建失败：${e.message}");
            } finally {
                if (os != null) {
                    os.close();
                }
            }
        }
        // On Q itself a broadcast is sent. A directory triggers a rescan of the external storage
        // root; a file triggers a scan of that one file.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            Intent intent;
            if (file.isDirectory()) {
                 intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            context.sendBroadcast(intent);
        }
        // Below Q the scanner indexes the file at its own path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }
    /**
     * timestamp is written to all three date columns, so callers pass one timestamp for added,
     * modified and taken.
     */
    public static ContentValues getVideoContentValues(@SuppressWarnings("unused") Context context, File file, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DATE_ADDED, timestamp);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp);
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera");
        return values;
    }
    /**
     * Above Q the video bytes are copied in 4096-byte chunks into a new MediaStore row under
     * DCIM/Camera, then a scan broadcast is sent for that row's Uri. Unlike insertToSystem, these
     * branches are not exclusive: the final scanFile runs on every release from KitKat on, so on Q
     * and above the original path is scanned as well.
     */
    public static void insertVideoToSystem(Context context, File file) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera");

            Uri contentURI = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            try {
                InputStream in = new FileInputStream(file);
                OutputStream out = context.getContentResolver().openOutputStream(contentURI);
                byte[] buffer = new byte[4096];
                while (true) {
                    int length = in.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    out.write(buffer, 0, length);
                }
                out.flush();
                in.close();
                out.close();
            } catch (Exception e) {
                Log.e("TAG", "exception while writing video: ", e);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentURI));
        }
        if ( Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            Intent intent;
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            context.sendBroadcast(intent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }


    /**
     * PDF转图片拼接
     */
    public static Bitmap PDFVerticalBitmap(List<Bitmap> bitmaps) {

        Bitmap bitmapTop = bitmaps.get(0);

        int w = bitmaps.get(0).getWidth();

        // Every positive first width becomes BaseWidth, so narrower pages are scaled up and wider
        // ones down. VerticalBitmap, by contrast, only caps the width. ARGB_8888 keeps the alpha
        // channel for the PNG that CompressionPic writes.
        w =( w>0) ?  Const.BaseWidth : w;
        int h = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            if (i == 0) {
                int newBitmapTopH = (bitmapTop.getHeight()*w) / bitmapTop.getWidth();
                //获得宽等比缩放后的图片
                Bitmap nb = Bitmap.createBitmap(w, newBitmapTopH, Bitmap.Config.ARGB_8888);
                Canvas canvasTemp = new Canvas(nb);
                canvasTemp.drawBitmap(resizeBitmap(bitmapTop, w, newBitmapTopH), 0, 0, null);
                bitmapTop = nb;

                h = newBitmapTopH;


            }
            if (i > 0) {
                Bitmap bitmapBean = bitmaps.get(i);
                // Pages already at width w are stacked unscaled. Others get height*w/width rows: a
                // 1240x1754 page at a width of 1080 becomes 1754*1080/1240 = 1527 rows.
                if (bitmaps.get(i).getWidth() != w) {
                    int newBitmapBeanW = w;
                    int newBitmapBeanH = (bitmapBean.getHeight() * w) / bitmapBean.getWidth();

                    h = newBitmapBeanH + bitmapTop.getHeight();

                    Bitmap nb2 = Bitmap.createBitmap(newBitmapBeanW, h, Bitmap.Config.ARGB_8888);

                    Canvas canvasTemp2 = new Canvas(nb2);
                    Bitmap bm3 = resizeBitmap(bitmapBean, newBitmapBeanW, newBitmapBeanH);
                    canvasTemp2.drawBitmap(bitmapTop, 0, 0, null);
                    canvasTemp2.drawBitmap(bm3, 0, bitmapTop.getHeight(), null);
                    bitmapTop = nb2;
                } else {

                    h = bitmapBean.getHeight() + bitmapTop.getHeight();
                    Bitmap nb3 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvasTemp3 = new Canvas(nb3);
                    canvasTemp3.drawBitmap(bitmapTop, 0, 0, null);
                    canvasTemp3.drawBitmap(bitmapBean, 0, bitmapTop.getHeight(), null);
                    bitmapTop = nb3;
                }
            }
        }
        return bitmapTop;
    }
    /**
     * 缩放图片
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Same computation as the double overload; the int sizes in the splice loops select this
        // one.
        float scaleWidth = ((float) newWidth) / bitmap.getWidth();    //计算宽、高缩放率
        float scaleHeight = ((float) newHeight) / bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
    /**
     * 多张照片
     */
    public static List<Bitmap> PicFilesBitmap(Intent data) {
        // Uses each picked item's real path, never its compressed copy. A file that cannot be
        // opened is logged and skipped, while an undecodable file adds a null entry, so the result
        // can differ in length from the selection.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        List<Bitmap> bmp = new ArrayList <> ();
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getRealPath();
            File imageFile = new File(path);
            FileInputStream is = null;
            try {
                is = new FileInputStream(imageFile);
                bmp.add(BitmapFactory.decodeStream(is));
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }
    /**
     * 多张照片
     */
    public static List<Bitmap> PicFilesBitmap(ArrayList<String> imagePaths) {
        // Same decoding for plain paths. A missing file is skipped, so indices in the result need
        // not line up with imagePaths.
        List<Bitmap> bmp = new ArrayList <> ();
        for (int i = 0; i < imagePaths.size(); i++) {

            File imageFile = new File(imagePaths.get(i));
            FileInputStream is = null;
            try {
                is = new FileInputStream(imageFile);
                bmp.add(BitmapFactory.decodeStream(is));
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }
    public static ArrayList<String> ImagePathList(Intent data){
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        ArrayList<String> paths =new ArrayList <>();
        for (int i = 0; i < selectList.size(); i++) {
            //图片筛选
            paths.add(selectList.get(i).isCompressed() ?  selectList.get(i).getCompressPath() : selectList.get(i).getRealPath());
        }
        return paths;
    }
    /**
     * 多张照片
     */
    public static List<Bitmap> PicFilesBitmap(List<File> files) {
        // Same decoding for File objects, with the same skip-on-open-failure rule.
        List<Bitmap> bmp = new ArrayList <> ();
        for (int i = 0; i < files.size(); i++) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(files.get(i));
                bmp.add(BitmapFactory.decodeStream(is));
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * 视频筛选
     */
    public static ArrayList<String> Mp4Files(Intent data) {
        //图片视频选择器


        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        ArrayList<String> multipartVideo = new ArrayList <>();
        for (int i = 0; i < selectList.size(); i++) {
            // A compressed selection adds two entries, the compressed path and then the real path;
            // other selections add only the real path. Two picks with one compressed give three
            // paths.
            if (selectList.get(i).isCompressed()) {
                multipartVideo.add(selectList.get(i).getCompressPath());
            }
            multipartVideo.add(selectList.get(i).getRealPath());
        }

        return multipartVideo;
    }
    /**
     * 多个图片统一缩放至基准宽度
     */
    public static ArrayList<File> CompressionPic(ArrayList<File>imageFiles) {
        ArrayList<File> picPath = new ArrayList <> ();
        /**
         * 处理图片
         */
        Bitmap bitmapTop = null;
        List<Bitmap> bmp = PicFilesBitmap( imageFiles);
        // Each decoded picture is scaled to BaseWidth with its aspect ratio kept and saved as its
        // own PNG under a UUID name. Files whose save fails are left out, so the result can be
        // shorter than imageFiles.
        for (int i = 0; i < bmp.size(); i++) {
            bitmapTop = bmp.get(i);
            int w = Const.BaseWidth;
            // Example: for a base width of 1080, a 720x1280 picture gets h = 1280*1080/720 = 1920.
            int h = bitmapTop.getHeight()*w / bitmapTop.getWidth();
            Bitmap nb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvasTemp = new Canvas(nb);
            Bitmap bm3 = SplicingPicUtilsPictools.resizeBitmap(bitmapTop, w, h);
            canvasTemp.drawBitmap(bm3,0,0,null);
            bitmapTop = nb;
            String uuid = UUID.randomUUID().toString();
            String fileName = uuid + ".png";
            File imageFile = new File(Const.ImageCompressionPath, fileName);
            if (!imageFile.exists())
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // save recycles the scaled canvas once written, and only successfully written files
            // are returned.
            if (save(bitmapTop, imageFile, Bitmap.CompressFormat.PNG, true))
                picPath.add(imageFile);
        }
        return picPath;
    }
}
