/*
 * Applies a newly clipped avatar: it shows the bitmap in the HomeMimeFragment at index 3, saves
 * the clipped image file as the avatar through VCardHelper over the XMPP connection, then clears
 * the image cache and the current user's cached entry.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.graphics.Bitmap;

import com.brameria.smartaircondition.framework.cacheimage2.ImageCacheManager;
import com.brameria.smartaircondition.newhome.fragment.HomeMimeFragment;
import com.brameria.smartaircondition.wifi.request.VCardHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.io.File;

final class HomeMimeBitmapRunnable
  implements Runnable
{
  final HomeFragmentActivity activity;
  final Bitmap bitmap;

  HomeMimeBitmapRunnable(HomeFragmentActivity paramHomeFragmentActivity, Bitmap paramBitmap)
  {
    this.activity = paramHomeFragmentActivity;
    this.bitmap = paramBitmap;
  }

  @Override
  public final void run()
  {
    // Any exception from these steps is printed and stops the rest, so a failed save leaves both
    // caches as they were.
    try
    {
      ((HomeMimeFragment)this.activity.fragments.get(3)).showPhoto(this.bitmap);
      VCardHelper.saveAvatar(XmppManager.getConnectionWithRoster(false), new File(this.activity.clipImageUrl));
      ImageCacheManager.clearCache(this.activity.application);
      ImageCacheManager.removeUserCache(this.activity.application.getUserName());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
