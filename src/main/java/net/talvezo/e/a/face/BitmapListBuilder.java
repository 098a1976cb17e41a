/*
 * Collects resource ids and turns them into a bitmap array through the owner's loadBitmap. It
 * caches by id, so a repeated id loads only once until release.
 */
package net.talvezo.e.a.face;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BitmapListBuilder
{
  final DialRenderer owner;
  private Map<String, Bitmap> cache;
  private List<Integer> ids;

  BitmapListBuilder(DialRenderer owner)
  {
    this.owner = owner;
    this.ids = new ArrayList<>();
    this.cache = new HashMap<>();
  }

  public BitmapListBuilder addId(int id)
  {
    this.ids.add(id);
    return this;
  }

  public Bitmap[] getBitmaps()
  {
    Bitmap[] bitmaps = new Bitmap[ids.size()];

    for (int i = 0; i < this.ids.size(); i++)
    {
      int id = this.ids.get(i);
      // For ids [7, 7] the second lookup finds the bitmap that the first one stored.
      Bitmap bitmap = cache.get(String.valueOf(id));
      if (bitmap == null)
      {
        bitmap = owner.loadBitmap(id);
        cache.put(String.valueOf(id), bitmap);
      }

      bitmaps[i] = bitmap;
    }

    return bitmaps;
  }

  public void clearIds()
  {
    // The cache is kept, so the next id list reuses bitmaps already loaded.
    ids.clear();
  }

  public void release()
  {
    ids.clear();
    cache.clear();
  }
}
