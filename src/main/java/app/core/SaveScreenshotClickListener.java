/*
 * Saves a screenshot of the exam screen with its dialog on top when clicked. Captures of the
 * activity and the dialog are merged into one bitmap. If external storage is mounted, the bitmap
 * is written as a PNG into a screenshots folder under a time-stamped name, and the saved path is
 * shown in a message. The dialog is dismissed at the end, even when storage is not mounted or the
 * write hits an IOException.
 */
package app.core;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

import ug.smart.shopurluq.ExamActivity;

import util.MessageUtil;

public final class SaveScreenshotClickListener implements android.view.View.OnClickListener {
  public final ExamActivity activity;
  public final Dialog dialog;

  public SaveScreenshotClickListener(ExamActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Bitmap bmp = ExamActivity.mergeBitmaps(activity,ExamActivity.captureActivity(activity),ExamActivity.captureDialog(dialog));

    if (android.os.Environment.getExternalStorageState().equals(
            android.os.Environment.MEDIA_MOUNTED)) {
      long imageTime = System.currentTimeMillis();
      // The pattern gives a stamp with one-second resolution. Two saves in the same second
      // therefore get one name, and the later write replaces the earlier file.
      String filename = String.format("Screenshot_%s.png",
              new SimpleDateFormat("yyyyMMdd-HHmmss")
                      .format(new Date(imageTime)));
      File appDir = new File(Environment.getExternalStorageDirectory()
              .toString() + "/NovabyteApps/Screenshots");
      if (!appDir.exists()) {
        appDir.mkdirs();
      }
      // Must name the same folder as appDir above, since the two paths are built separately.
      String saveImagePath = String.format("%s/%s/%s",
              Environment.getExternalStorageDirectory().toString(),
              "NovabyteApps/Screenshots", filename);
      File file = new File(saveImagePath);
      if (!file.exists()) {
        try {
          file.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(file);
        // PNG is lossless, so the quality argument 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG,
                100, fos);
        fos.flush();
        // The leading U+200F right-to-left mark keeps the path from being reordered inside the
        // right-to-left message text.
        MessageUtil.show(activity, "\u200f" + file + " ساقلاندى");

      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }finally {
        // Closing in finally releases the stream whether compress succeeded or threw.
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    dialog.dismiss();
  }
}
