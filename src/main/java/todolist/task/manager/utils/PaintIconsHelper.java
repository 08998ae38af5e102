/*
 * Tints drawable resources with an SRC_ATOP color filter. The color is either the icon color of
 * the saved theme or a given color resource. The tinted drawable is either set on an ImageView
 * found under a parent view or returned to the caller. mutate() comes before each filter so the
 * tint stays on this instance, rather than spreading to other drawables loaded from the same
 * resource.
 */
package todolist.task.manager.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import todolist.task.manager.interfaces.ConstantsColor;

public class PaintIconsHelper implements ConstantsColor {

	 /**
	  * The color comes from COLOR_ICONS indexed by the saved theme number. SharedPreferencesFile
	  * must be initialized first, and the stored number must be a valid index into that array.
	  */
	 public static void setIconsColors(Context context, View parent, int viewId, int icon) {
		 ImageView imageBack = parent.findViewById(viewId);
		 // If the view is not found under the parent, nothing is loaded or set.
		 if(imageBack!=null){
			 Drawable drawableBack = context.getResources().getDrawable(icon);
	            if(drawableBack!=null) {
	            	drawableBack.mutate().setColorFilter(context.getResources().getColor(COLOR_ICONS[SharedPreferencesFile.getThemeNumber()]), PorterDuff.Mode.SRC_ATOP);
	            }
	            imageBack.setImageDrawable(drawableBack);
		 }
	}

	 /**
	  * color is a color resource id, not an ARGB value, because it is resolved through getColor.
	  */
	 public static void setIconsCustomColors(Context context, View parent, int viewId, int icon, int color) {
		 ImageView imageBack = parent.findViewById(viewId);
		 if(imageBack!=null){
			 Drawable drawableBack = context.getResources().getDrawable(icon);
	            if(drawableBack!=null) {
	            	drawableBack.mutate().setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
	            }
	            imageBack.setImageDrawable(drawableBack);
		 }
	}


	 /**
	  * Returns the tinted drawable, or null if the resource yields none.
	  */
	 public static Drawable recolorIcon(Context context, int icon, int color) {
		 Drawable drawableBack = context.getResources().getDrawable(icon);
          if(drawableBack!=null) {
        	  drawableBack.mutate().setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
          }
          return drawableBack;
	}
}
