package myy.photocutpaste.erase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that, whenever a drawable is set, takes the width its parent offers and the height that
 * keeps the drawable's aspect ratio.
 */
public class ResizableImageView extends ImageView {
	public ResizableImageView(Context context) {
		super(context);
	}
	 
	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		
		if(d!=null){
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		}else{
			 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		
	}
}
