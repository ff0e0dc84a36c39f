/*
 * Shares a content item through the system chooser. First it sends a share stat. An AsyncTask then
 * builds a send intent whose text comes from the item's title and short URL and whose stream is
 * the item's image, downloaded with Glide and stored in the media store. When the context is a
 * MediaScreen, a progress dialog is shown before the background work and hidden after it. If the
 * chooser cannot be started, an alert dialog is shown instead.
 */
package com.sytenex.mas24.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.MediaScreen;

public class ShareUtils {

    public static void shareMediaItem(Context context, Item item){

        // The stat is sent on the caller's thread before any share work begins.
        StatsManagerUtils.sendRFStats(context, "compartir", item);

        new AsyncTask<Void, Void, Intent>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if(context instanceof MediaScreen) {
                    ((MediaScreen)context).showIndeterminateProgressDialog(true);
                }
            }

            @Override
            protected Intent doInBackground(Void... params) {
                // Created outside the try, so whatever was filled in before a failure is still
                // returned and shared; e.g. if the image download throws, the text-only intent
                // still reaches the chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                try {
                    shareIntent.setType("*/*");
                    String itemTitle = item.getTitle() != null ? item.getTitle() : "";
                    String itemUrl = item.getHtmlShortUrl() != null ? item.getHtmlShortUrl() : "";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, itemTitle, itemUrl));

                    String imageItemUrl = null;

                    // Picks the resizer that matches the content type, and "programa" uses the
                    // video one. Any other type leaves the URL null. A null content type makes the
                    // switch throw, which skips the image and leaves only the text.
                    switch (item.getContentType()){
                        case "video":
                            imageItemUrl = ImageUtils.getVideoImageUrlResizer(item.getId());
                            break;
                        case "audio":
                            imageItemUrl = ImageUtils.getAudioImageUrlResizer(item.getId());
                            break;
                        case "noticia":
                            imageItemUrl = ImageUtils.getNoticiaImageUrlResizer(item.getId());
                            break;
                        case "programa":
                            imageItemUrl = ImageUtils.getVideoImageUrlResizer(item.getId());
                            break;
                    }

                    // submit().get() blocks until the bitmap is loaded; that wait is possible only
                    // because doInBackground runs off the main thread.
                    Bitmap imageShareBitMap = Glide.with(context)
                            .asBitmap()
                            .load(imageItemUrl)
                            .submit()
                            .get();

                    shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(context, imageShareBitMap));
                    // Lets the receiving app read the content URI placed in EXTRA_STREAM.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {}

                return shareIntent;
            }

            @Override
            protected void onPostExecute(Intent shareIntent) {
                super.onPostExecute(shareIntent);
                if(context instanceof MediaScreen) {
                    ((MediaScreen)context).showIndeterminateProgressDialog(false);
                }

                try{
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
                } catch(Exception ex){
                    try{
                        new MaterialDialog.Builder(context)
                                .title(R.string.alert)
                                .content(R.string.error_share)
                                .cancelable(false)
                                .positiveText(R.string.accept)
                                .show();
                    }
                    catch (Exception e){}
                }
            }
        }.execute();
    }

    // Stores the bitmap in the media store and returns its URI
    private static Uri getLocalBitmapUri(Context context, Bitmap bmp) {
        // Yields null when the insert fails: if insertImage returns null, Uri.parse throws, the
        // exception is caught here, and null is returned. The image is saved with the display
        // title "title" and no description.
        Uri bmpUri = null;
        try {
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "title", null);
            bmpUri = Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmpUri;
    }
}
