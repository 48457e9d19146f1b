/*
 * Shows text cut to a set number of lines, with an expand action below it that reveals the full
 * text. setFullText resets the state and displays the text. Every showText call registers a
 * one-shot global-layout watcher. Once the text has lines, the watcher either collapses it or
 * hides the action. collapseText measures characters to find a cut point, shows the cut text plus
 * "..." and triggers another layout pass. If that pass still has too many lines, the cut moves
 * back five characters, and this repeats until the text fits.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.business.detail.view.base.NoLastLineSpaceTextView;

public class ExpandableTextView extends LinearLayout
        implements View.OnClickListener{

    private NoLastLineSpaceTextView contentView; //文本
    private NoLastLineSpaceTextView expandAction;// 展开动作文本

    /**
     * Starts at defaultMaxLines, becomes Integer.MAX_VALUE once the text is expanded, and
     * setFullText restores it.
     */
    private int maxLines;// 最大行数
    private int defaultMaxLines;
    private boolean expanded; // 已经展开

    private int textColor;
    private int expandTextColor;

    /**
     * Once the text has been cut this stays true, so later layout passes keep the expand action
     * visible instead of hiding it.
     */
    private boolean collapsed = false;

    private String fullText; // 完整的文本
    /**
     * -1 means no cut has been computed yet. The first collapse measures one, and each later
     * collapse moves it five characters earlier.
     */
    private int cutIndex = -1; // 裁剪位置

    private GlobalLayoutWatcher globalLayoutListener; // 全局布局监听器
    
    private ExpandListener expandListener;

    public interface ExpandListener {
        void onExpand();
    }

	public ExpandableTextView(Context context) {
		super(context);
		initView(context,null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public ExpandableTextView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs,defStyleAttr);
		initView(context,attrs);
	}
	
	public void setExpandListener(ExpandListener expandListener){
		this.expandListener = expandListener;
	}
	
	private void initView(Context context,AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		View rootView = View.inflate(getContext(), R.layout.layout_expandable_text_view,this);
		contentView = (NoLastLineSpaceTextView) rootView.findViewById(R.id.content_view);
		expandAction = (NoLastLineSpaceTextView) rootView.findViewById(R.id.expand_action);
		expandAction.setOnClickListener(this);

        // The default is 4 lines. Without attrs, the default colors are used.
        maxLines = 4;
        textColor = getResources().getColor(R.color.sub_text);
        expandTextColor = getResources().getColor(R.color.tab_red);
        if(attrs!=null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ExpandableTextView);
            // Indices 0, 1 and 2 of the styleable array are max lines, text color and expand
            // color; each falls back to the defaults set above.
            maxLines = a.getInt(0, 4);

            textColor = a.getColor(1,getResources().getColor(R.color.sub_text));
            expandTextColor = a.getColor(2,getResources().getColor(R.color.tab_red));
            a.recycle();
        }

		defaultMaxLines = maxLines;
		expanded = false;
		expandAction.setOnClickListener(this);

        contentView.setTextColor(textColor);
        expandAction.setTextColor(expandTextColor);
	}

    public void setExpandTextColor(int color) {
        expandAction.setTextColor(color);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setFullText(String text) {
		Logger.warn("ExpandableTextView","setFullText, text = " + text);
        // Null or empty text keeps the previous fullText. The untrimmed argument is what gets
        // displayed, while fullText holds the trimmed copy used for cutting and expanding.
        if(!TextUtils.isEmpty(text)) {
            fullText = text.trim();
        }
		cutIndex = -1;
		collapsed = false;
		expanded = false;
		maxLines = defaultMaxLines;
		showText(text);
	}

	/**
	 * Removes any pending watcher before adding a new one, so at most one watcher waits for
	 * layout. API 16 renamed the removal method.
	 */
	private void showText(String content) {
		// 设置监听
		if(globalLayoutListener != null) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
			} else {
				contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
			}
		}
		globalLayoutListener = new GlobalLayoutWatcher();
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		contentView.setText(content);
		// Forces a layout pass so the new watcher fires with the new text's line count.
		requestLayout();
		postInvalidate();
	}
	
	private void collapseText() {
		if(cutIndex==-1) {
			// Cuts against the measured width and keeps 110dp free on the last line for the
			// ellipsis. Example: a computed cut of 120 whose next layout still exceeds maxLines is
			// retried at 115, then at 110.
			cutIndex = calculateCutIndex(contentView.getPaint(), fullText, getMeasuredWidth(), maxLines, DisplayUtils.dpToPx(getContext(), 110.0F));
		} else {
			cutIndex -= 5;
		}
		
		// Clamps the cut into the range 0 to fullText.length so substring cannot throw.
		if(cutIndex<0) {
		    cutIndex = 0;
		}
		
		if(cutIndex>fullText.length()) {
		    cutIndex = fullText.length();
		}
		
		String cutText = fullText.substring(0, cutIndex) + "...";
		showText(cutText);
		
		expandAction.setVisibility(View.VISIBLE);
		collapsed = true;
	}
	
	private void hideExpandButton() {
		expandAction.setVisibility(View.GONE);
	}

    /**
     * 计算原始Text最佳裁剪方案
     * @param paint     文本画笔
     * @param text      原始文本
     * @param width     文本所在区域的宽度
     * @param maxLines  最大行数
     * @param lastLineWhiteSpace 最后一行的空白空间
     * @return 裁剪位置
     */
	private int calculateCutIndex(Paint paint,String text,int width,int maxLines,int lastLineWhiteSpace) {
		Logger.info("ExpandableTextView","lastLineWhiteSpace = " + lastLineWhiteSpace);
		int lastIndex = 0;
		int cutIndex = 0;

		if(TextUtils.isEmpty(text)){
			return cutIndex;
		}

		int lastLgIndex = 0;
		boolean meetMaxLines = false;
		int lineCount = 0;
		int textLength = text.length();

		// Walks one character at a time and measures from the current line start, lastLgIndex, to
		// cutIndex. A newline after the range, or a width overflow, counts a line and starts the
		// next one. Example: width 100, with chars 0–9 measuring 95 and chars 0–10 measuring 105,
		// breaks at 10 and re-measures char 10 on the new line.
		while(lastLgIndex < textLength && lastIndex < textLength) {
			// 获取当前的index
			cutIndex = lastIndex + 1;
			float indent = paint.measureText(text, lastLgIndex, cutIndex);
			int nextLgIndex;
			if (cutIndex < textLength && text.charAt(cutIndex) == '\n') {
				lineCount++;
				lastIndex = cutIndex;
				nextLgIndex = cutIndex;
			} else if (indent > width) {
				lastIndex = cutIndex - 1;
				lineCount++;
				nextLgIndex = lastIndex;
			} else {
				lastIndex = cutIndex;
				nextLgIndex = lastLgIndex;
			}

			// The loop breaks before lastLgIndex advances, so lastLgIndex still marks the start of
			// the last allowed line. Text that never reaches maxLines returns its full length.
			if(lineCount>=maxLines) {
				meetMaxLines = true;
				break;
			}
			lastLgIndex = nextLgIndex;
		}

		// 超出范围截断
		if (meetMaxLines) {
			// Rescans that last line with a narrower width and cuts at the first newline or
			// overflow. Example: width 300 with 110 reserved leaves 190.
			width = width-lastLineWhiteSpace; // 留出溢出部分(行数)...的空间
			int curIndex = lastLgIndex;
			while ((lastLgIndex < textLength) && (curIndex < cutIndex)) {
				curIndex++;
				float indent = paint.measureText(text, lastLgIndex, curIndex);
				if (text.charAt(curIndex) == '\n' || indent > width) {
					cutIndex = curIndex;
					break;
				}
			}
		}
		return cutIndex;
	}
	
	private class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener{

		@Override
		public void onGlobalLayout() {
			// Waits until the text has been laid out with at least one line, then unregisters
			// itself so it acts once per showText call.
			if(contentView.getLineCount()>0) {
				Logger.verbose("ExpandableTextView", "行数" +contentView.getLineCount());
				// 移除监听器
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
		        } else {
		        	contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		        }
				globalLayoutListener = null;
				
				// 符合折叠条件
				if(contentView.getLineCount()>maxLines && !expanded) {
					collapseText();
				} else {
					// An uncut text hides the action. A text that was already cut keeps its action
					// visible.
					if(!collapsed)
						hideExpandButton();
				}
			}
		}
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Logger.info("ExpandableTextView","onMeasure");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.expand_action) {
			expanded = true;
			// With maxLines at Integer.MAX_VALUE and expanded set, the watcher fired by this
			// showText cannot collapse the text again.
			maxLines =Integer.MAX_VALUE;
			showText(fullText);
			expandAction.setVisibility(View.GONE);
            if(expandListener!=null) {
                expandListener.onExpand();
            }
		}
		
	}
}
