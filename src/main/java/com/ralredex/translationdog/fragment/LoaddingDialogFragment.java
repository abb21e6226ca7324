/*
 * Builds a loading dialog in the customdialog style that plays the rotate animation on an image.
 * onCreateDialog needs an attached activity, because it takes the inflater, the dialog context and
 * the animation context from getActivity().
 */
package com.ralredex.translationdog.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralredex.translationdog.R;

public class LoaddingDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog loaddingDialog = new Dialog(getActivity(),R.style.customdialog);

        // Inflated with no parent; the view is attached only when setContentView runs on the
        // dialog below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading_withoutmsg, null);
        ImageView img = (ImageView) view.findViewById(R.id.dialog_loading_withoutmsg_image);

        //使用AnimationUtils工具类，加载一个补间动画（在anim文件夹下rotate.xml文件中定义）
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        img.startAnimation(operatingAnim);//开始动画

        loaddingDialog.setContentView(view);
        return loaddingDialog;
    }

}
