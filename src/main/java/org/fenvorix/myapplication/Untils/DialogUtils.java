/*
 * A Dialog whose content view, gravity and cancel behaviour are set up by a nested Builder.
 * Builder.view inflates the layout at once, so the text, listener and visibility setters change
 * the view before the dialog exists; view(...) has to come before them, because they call
 * findViewById on it. build() picks the styled constructor when style() was given, and onCreate
 * applies the stored settings to the window.
 */
package org.fenvorix.myapplication.Untils;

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

public class DialogUtils extends Dialog {
    private Context context;
    private View view;
    private boolean cancelTouchout;
    private int gravity;

    private DialogUtils(Builder builder) {
        super(builder.context);
        context = builder.context;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
        gravity = builder.gravity;
    }

    private DialogUtils(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        cancelTouchout = builder.cancelTouchout;
        view = builder.view;
        gravity = builder.gravity;
    }

    /**
     * The settings take effect here when the dialog is first shown, not when it is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        // One flag controls both outside-touch and back-button cancel, so cancelTouchout(false)
        // makes the dialog closable only by its own buttons.
        setCancelable(cancelTouchout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window fills the screen width and wraps its content height; gravity places it, for
        // example Gravity.CENTER.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

     public static final class Builder {
        private Context context;
        private boolean cancelTouchout;
        private View view;
        /**
         * -1 means no style was set; build() then uses the Dialog constructor without a theme.
         */
        private int resStyle = -1;
        private int gravity;
        private TextView textView;
        private TextView leftButton;
        private TextView rightButton;
        private TextView TitleView;
        public onClickListenerString mClickListenerString = null;

        public Builder(Context context) {
            gravity = Gravity.CENTER;
            this.context = context;
        }

        public Builder view(int resView) {
            // Inflated with no parent, so the root's layout_ attributes are not applied; the
            // window sizing in onCreate decides the size instead.
            view = LayoutInflater.from(context).inflate(resView, null, false);
            System.out.println("view");
            return this;
        }


        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder setEditString(int res,String edittextString){

            EditText editText = view.findViewById(res);
            editText.setText(edittextString);
            // Places the cursor after the inserted text.
            editText.setSelection(edittextString.length());
            return this;

        }

        /**
         * Shows or hides a clear icon that empties the given EditText when tapped.
         */
        public Builder setDeleteVisibility(int imageViewID,int editID, int visibility){

            ImageView imageView = view.findViewById(imageViewID);
            final EditText editText = view.findViewById(editID);
            imageView.setVisibility(visibility);
             imageView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     editText.setText("");
                 }
             });
             return  this;
        }

        /**
         * Works on the button stored by setLeftButton, which has to be called first, or leftButton
         * is still null here.
         */
        public Builder SetLeftVisable(boolean visible){
            if(visible == true){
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
        public Builder setTitle(String title,int res){

            TitleView = view.findViewById(res);
            TitleView.setText(title);
            return this;
        }
        public Builder settext(String text,int res){

            textView = view.findViewById(res);
            textView.setText(text);
            return this;
        }
        /**
         * Shares the textView field with settext; each call overwrites it with the view it looked
         * up.
         */
        public Builder settextColor(String text,int color,int res){

            textView = view.findViewById(res);
            textView.setText(text);
            textView.setTextColor(color);
            return this;
        }

        public Builder setLeftButton(String text,int res){

            leftButton = view.findViewById(res);
            leftButton.setText(text);
            return this;
        }

        public Builder setRightButton(String text,int res){

            rightButton= view.findViewById(res);
            // A layout without this id is tolerated; the call then does nothing.
            if(rightButton!=null){
                rightButton.setText(text);
            }

            return this;
        }
        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }
        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            // A missing id is skipped, so shared builder chains work across layouts that lack some
            // views.
            if (view.findViewById(viewRes) != null)
                view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public Builder addViewOnclickEdit(int viewRes, final int viewEdit) {
            if (view.findViewById(viewRes) != null)
                view.findViewById(viewRes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The listener is read when the view is clicked, so setClickListenerString
                       // may be called before or after this method; until one is set, clicks do
                       // nothing.
                       if(mClickListenerString!=null){
                           EditText editText = view.findViewById(viewEdit);
                           mClickListenerString.onComplte(editText.getText().toString());
                       }
                    }
                });
            return this;
        }

        public DialogUtils build() {
            if (resStyle != -1) {
                return new DialogUtils(this, resStyle);
            } else {
                return new DialogUtils(this);
            }
        }
        public interface onClickListenerString {
            void onComplte(String text);
        }
        public Builder setClickListenerString(onClickListenerString mClickListenerString) {
            this.mClickListenerString = mClickListenerString;
            return this;
        }

    }
}
