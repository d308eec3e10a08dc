/*
 * Builds a full-width Android dialog from a caller-supplied layout. The Builder inflates or takes
 * the content view, then its setters look up children of that view by id to set text, visibility
 * and click handlers, so view(...) must be called before any of them. build picks a themed or
 * default constructor. onCreate then sets the view as content and applies gravity, width and
 * cancel behaviour to the window.
 */
package org.fenvorix.myapplication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

//自定义通用dialog
public class DialogUtils extends Dialog {

    /**
     * Content view prepared by the Builder; it is attached only in onCreate, so changes made to it
     * before show still appear.
     */
    private View view;
    private Context context;
    private int gravity;
    /**
     * One flag drives both outside-touch and back-key cancelling in onCreate.
     */
    private boolean cancelTouchout;

    private DialogUtils(Builder builder) {
        super(builder.context);
        context = builder.context;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
        gravity = builder.gravity;
    }
    /**
     * Used when the Builder was given a style; the one-argument constructor above keeps the
     * default theme.
     */
    private DialogUtils(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
        gravity = builder.gravity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        // Same flag as the line above, so a dialog that ignores outside taps also ignores the back
        // key, and the reverse.
        setCancelable(cancelTouchout);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = gravity;
        // Height follows the content while width spans the window, so gravity mainly shifts the
        // dialog vertically; for example Gravity.BOTTOM docks it to the bottom edge.
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    //设置dialog属性
    public static final class Builder {
        /**
         * Kept so later calls can reach them; leftButton is set only by setLeftButton, which
         * SetLeftVisable relies on having been called first.
         */
        private TextView TitleView,leftButton,rightButton;
        private View view;
        /**
         * -1 means no style was chosen; build uses it to pick the constructor.
         */
        private int resStyle = -1;
        private int gravity = Gravity.CENTER;
        private boolean cancelTouchout;
        private Context context;
        private TextView textView;

        /**
         * Read at click time by the handler from addViewOnclickEdit, so it may be set before or
         * after that call.
         */
        public onClickListenerString mClickListenerString;
        //传入dialog的布局
        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resView) {
            // Inflated with no parent; the dialog attaches it when onCreate calls setContentView.
            view = LayoutInflater.from(context).inflate(resView, null, false);
            System.out.println("view");
            return this;
        }

        public Builder view(View resView) {
            view = resView;
            return this;
        }

        public Builder setEditString(int resView,String content){
            EditText note_edit = view.findViewById(resView);
            note_edit.setText(content);
            // Moves the cursor to the end of the text; for example, after "abc" it sits at index
            // 3.
            note_edit.setSelection(content.length());
            return this;
        }

        public Builder setDeleteVisibility(int imageViewId,int resView,int visibility){
            ImageView delete = view.findViewById(imageViewId);
            EditText note_edit = view.findViewById(resView);
            delete.setVisibility(visibility);
            // The clear button empties the edit field found by resView; both ids are looked up in
            // the same inflated layout.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    note_edit.setText("");
                }
            });
            return this;
        }
        public Builder SetLeftVisable(boolean visible){
            // VISIBLE or GONE, so a hidden left button also gives up its layout space.
            if(visible==true){
                leftButton.setVisibility(View.VISIBLE);
            }else{
                leftButton.setVisibility(View.GONE);
            }
            return this;
        }
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
        public Builder setTitle(String content,int resView){
            TitleView = view.findViewById(resView);
            TitleView.setText(content);
            return this;
        }
        public Builder settext(String content,int resView){
            textView = view.findViewById(resView);
            textView.setText(content);
            return this;
        }
        public Builder settextColor(String content,int color,int resView){
            // textView is replaced on each call, so only the view from the most recent settext or
            // settextColor is kept.
            textView = view.findViewById(resView);
            textView.setText(content);
            textView.setTextColor(color);
            return this;
        }
        public Builder setLeftButton(String content,int resView){
            leftButton = view.findViewById(resView);
            leftButton.setText(content);
            return this;
        }
        public Builder setRightButton(String content,int resView){
            rightButton = view.findViewById(resView);
            // Unlike setLeftButton, an id missing from the layout is tolerated here and the text
            // is simply not set.
            if(rightButton!=null){
                rightButton.setText(content);
            }
            return this;
        }

        /**
         * @param resStyle style
         * @return Builder
         */
        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        /**
         * @param cancelTouchout Touchout
         * @return Builder
         */
        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }


        //添加点击按钮监听事件
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            // Ids not found in the layout are skipped silently, so one Builder chain can serve
            // layouts that lack some buttons.
            if(view.findViewById(viewRes)!=null){
                view.findViewById(viewRes).setOnClickListener(listener);
            }
            return this;
        }
        public Builder addViewOnclickEdit(int viewRes,int edit) {
            if(view.findViewById(viewRes)!=null){
                view.findViewById(viewRes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Does nothing when no string listener is set; otherwise it reads the edit
                        // field's current text at the moment of the click and passes it on.
                        if(mClickListenerString!=null){
                            EditText text = Builder.this.view.findViewById(edit);
                            mClickListenerString.onComplte(text.getText().toString());
                        }
                    }
                });
            }
            return this;
        }

        public DialogUtils build() {
            // -1 is the unset marker from the field default, so any id given to style() selects
            // the themed constructor.
            if (resStyle != -1) {
                return new DialogUtils(this, resStyle);
            } else {
                return new DialogUtils(this);
            }
        }

        public Builder setClickListenerString(onClickListenerString mClickListenerString) {
            this.mClickListenerString = mClickListenerString;
            return this;
        }



        /**
         * Receives the text of the edit field named in addViewOnclickEdit.
         */
        public interface onClickListenerString{
            void onComplte(String text);
        }
    }
}
