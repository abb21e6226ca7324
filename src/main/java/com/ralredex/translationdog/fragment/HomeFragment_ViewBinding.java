/*
 * Looks up HomeFragment's views in the inflated layout, stores them in its fields, and routes taps
 * on 19 of them to its single onViewClicked handler. The constructor binds everything in one pass
 * and throws on the first missing or mistyped id, so the layout must contain every id listed here.
 * Each clickable view is also kept in a private field of this class, because unbind needs those
 * references to detach the listeners after it has nulled the fragment's fields. unbind may run
 * only once.
 */
package com.ralredex.translationdog.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralredex.translationdog.R;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Held apart from the fragment's fields so unbind can still detach the listener after those
   * fields are nulled.
   */
  private View messageClickView;

  private View signInClickView;

  /**
   * The show and hide views for the documents and text panels each get their own listener, so
   * onViewClicked has to tell them apart by the view it receives.
   */
  private View documentsShowClickView;

  private View documentsHideClickView;

  private View textShowClickView;

  private View textHideClickView;

  private View documentUniversalClickView;

  /**
   * The model pickers for documents and for text each bind a Deepl ConstraintLayout and a Deepl
   * ImageView as separate click targets, so onViewClicked receives whichever of the two was
   * tapped.
   */
  private View documentDeeplClickView;

  private View documentDeeplIconClickView;

  private View textUniversalClickView;

  private View textDeeplClickView;

  private View textDeeplIconClickView;

  private View fileTransMethodClickView;

  private View documentsTypeHintClickView;

  private View historyDeleteClickView;

  private View fileHistoryAllClickView;

  private View fileHistoryOneClickView;

  /**
   * The two confirm views have no field in HomeFragment; these references are their only binding
   * and exist just for listener cleanup.
   */
  private View documentsConfirmClickView;

  private View textConfirmClickView;

  /**
   * target is final so the anonymous listeners below can capture it; each listener therefore keeps
   * a reference to the fragment until unbind detaches it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found into it once, then cast into the
    // fragment field, stored for cleanup and given its listener.
    View view;
    // Views that are not clickable are found and cast in one call; a missing id or a wrong class
    // throws IllegalStateException naming the field from the description string.
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    // The description names both the field and the method, so the exception for a missing id says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.bt_home_message, "field 'btMessage' and method 'onViewClicked'");
    // castView checks the found view against ConstraintLayout and throws with the same field name
    // if the layout declares another type.
    target.btMessage = Utils.castView(view, R.id.bt_home_message, "field 'btMessage'", ConstraintLayout.class);
    messageClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the re-enable
    // posted after the previous click has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this class forwards to this same method, passing the tapped view as
        // its argument.
        target.onViewClicked(clickedView);
      }
    });
    target.ivMsgCount = Utils.findRequiredViewAsType(source, R.id.iv_msg_count, "field 'ivMsgCount'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_home_sign_in, "field 'btSignIn' and method 'onViewClicked'");
    target.btSignIn = Utils.castView(view, R.id.bt_home_sign_in, "field 'btSignIn'", ConstraintLayout.class);
    signInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The banner is a third-party MZBannerView; findRequiredViewAsType throws if the layout uses
    // any other class for this id.
    target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.bv_home_banner, "field 'mBannerViewPager'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.bt_home_translate_documents_show, "field 'btDocumentsShow' and method 'onViewClicked'");
    target.btDocumentsShow = Utils.castView(view, R.id.bt_home_translate_documents_show, "field 'btDocumentsShow'", ImageView.class);
    documentsShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_home_translate_documents_hide, "field 'btDocumentsHide' and method 'onViewClicked'");
    // Bound without castView, so the field gets the plain View and no type check is done;
    // btTextHide below is handled the same way.
    target.btDocumentsHide = view;
    documentsHideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_home_translate_text_show, "field 'btTextShow' and method 'onViewClicked'");
    target.btTextShow = Utils.castView(view, R.id.bt_home_translate_text_show, "field 'btTextShow'", ImageView.class);
    textShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_home_translate_text_hide, "field 'btTextHide' and method 'onViewClicked'");
    target.btTextHide = view;
    textHideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The label and container views for both panels are lookups only; their show and hide taps
    // come through the views bound above.
    target.tvDocuments = Utils.findRequiredViewAsType(source, R.id.tv_home_translate_documents, "field 'tvDocuments'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_home_translate_text, "field 'tvText'", TextView.class);
    target.clDocuments = Utils.findRequiredViewAsType(source, R.id.cl_home_translate_documents, "field 'clDocuments'", ConstraintLayout.class);
    // Looked up only; clicks are bound on the universal and Deepl views that follow instead.
    target.clDocumentTranslationModel = Utils.findRequiredViewAsType(source, R.id.cl_document_translation_model, "field 'clDocumentTranslationModel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_document_translation_model_universal, "field 'btDocumentTranslationModelUniversal' and method 'onViewClicked'");
    target.btDocumentTranslationModelUniversal = Utils.castView(view, R.id.bt_document_translation_model_universal, "field 'btDocumentTranslationModelUniversal'", TextView.class);
    documentUniversalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_document_translation_model_deepl, "field 'btDocumentTranslationModelDeepl' and method 'onViewClicked'");
    target.btDocumentTranslationModelDeepl = Utils.castView(view, R.id.bt_document_translation_model_deepl, "field 'btDocumentTranslationModelDeepl'", ConstraintLayout.class);
    documentDeeplClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDocumentTranslationModelDeepl = Utils.findRequiredViewAsType(source, R.id.tv_document_translation_model_deepl, "field 'tvDocumentTranslationModelDeepl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_document_translation_model_deepl, "field 'ivDocumentTranslationModelDeepl' and method 'onViewClicked'");
    target.ivDocumentTranslationModelDeepl = Utils.castView(view, R.id.iv_document_translation_model_deepl, "field 'ivDocumentTranslationModelDeepl'", ImageView.class);
    documentDeeplIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDeeplActivity = Utils.findRequiredViewAsType(source, R.id.tv_document_translation_model_deepl_activity, "field 'tvDeeplActivity'", TextView.class);
    // The text model picker follows the same pattern as the documents one: a container lookup,
    // then universal, Deepl container and Deepl icon as three click targets.
    target.clTextTranslationModel = Utils.findRequiredViewAsType(source, R.id.cl_text_translation_model, "field 'clTextTranslationModel'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_text_translation_model_universal, "field 'btTextTranslationModelUniversal' and method 'onViewClicked'");
    target.btTextTranslationModelUniversal = Utils.castView(view, R.id.bt_text_translation_model_universal, "field 'btTextTranslationModelUniversal'", TextView.class);
    textUniversalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_text_translation_model_deepl, "field 'btTextTranslationModelDeepl' and method 'onViewClicked'");
    target.btTextTranslationModelDeepl = Utils.castView(view, R.id.bt_text_translation_model_deepl, "field 'btTextTranslationModelDeepl'", ConstraintLayout.class);
    textDeeplClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTextTranslationModelDeepl = Utils.findRequiredViewAsType(source, R.id.tv_text_translation_model_deepl, "field 'tvTextTranslationModelDeepl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_text_translation_model_deepl, "field 'ivTextTranslationModelDeepl' and method 'onViewClicked'");
    target.ivTextTranslationModelDeepl = Utils.castView(view, R.id.iv_text_translation_model_deepl, "field 'ivTextTranslationModelDeepl'", ImageView.class);
    textDeeplIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The message container and its content text are bound as plain fields with no listener.
    target.clNewUserMessage = Utils.findRequiredViewAsType(source, R.id.cl_new_user_message, "field 'clNewUserMessage'", ConstraintLayout.class);
    target.tvNewUserMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_new_user_message_content, "field 'tvNewUserMessageContent'", TextView.class);
    target.clText = Utils.findRequiredViewAsType(source, R.id.cl_home_translate_text, "field 'clText'", ConstraintLayout.class);
    // A ConstraintLayout rather than a button widget, but any View can take the click listener.
    view = Utils.findRequiredView(source, R.id.bt_file_trans_method, "field 'btFileTransMethod' and method 'onViewClicked'");
    target.btFileTransMethod = Utils.castView(view, R.id.bt_file_trans_method, "field 'btFileTransMethod'", ConstraintLayout.class);
    fileTransMethodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_home_translate_documents_type_hint, "field 'btDocumentsTypeHint' and method 'onViewClicked'");
    target.btDocumentsTypeHint = Utils.castView(view, R.id.bt_home_translate_documents_type_hint, "field 'btDocumentsTypeHint'", TextView.class);
    documentsTypeHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field is named ivTextHistoryDelete while the id and the stored view use bt_ and
    // historyDelete names; all three refer to this one ImageView.
    view = Utils.findRequiredView(source, R.id.bt_home_translate_text_history_delete, "field 'ivTextHistoryDelete' and method 'onViewClicked'");
    target.ivTextHistoryDelete = Utils.castView(view, R.id.bt_home_translate_text_history_delete, "field 'ivTextHistoryDelete'", ImageView.class);
    historyDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.cl_home_translate_text_history_empty, "field 'mHistoryEmpty'", ConstraintLayout.class);
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_translate_text_history, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.clTranslateFileHistory = Utils.findRequiredViewAsType(source, R.id.cl_translate_file_history, "field 'clTranslateFileHistory'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_translate_file_history_all, "field 'btFileHistoryAll' and method 'onViewClicked'");
    target.btFileHistoryAll = Utils.castView(view, R.id.bt_translate_file_history_all, "field 'btFileHistoryAll'", ConstraintLayout.class);
    fileHistoryAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The fragment field is literally named getClTranslateFileHistoryOne; it is a field, not a
    // getter, and unbind nulls it like the rest.
    view = Utils.findRequiredView(source, R.id.cl_translate_file_history_one, "field 'getClTranslateFileHistoryOne' and method 'onViewClicked'");
    target.getClTranslateFileHistoryOne = Utils.castView(view, R.id.cl_translate_file_history_one, "field 'getClTranslateFileHistoryOne'", ConstraintLayout.class);
    fileHistoryOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The four views below are lookups only, with no listener.
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvFileTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_title, "field 'tvFileTitle'", TextView.class);
    target.tvFileTime = Utils.findRequiredViewAsType(source, R.id.tv_file_time, "field 'tvFileTime'", TextView.class);
    target.tvFileStatue = Utils.findRequiredViewAsType(source, R.id.tv_file_statue, "field 'tvFileStatue'", TextView.class);
    // The description names only the method because this view has no fragment field; it is kept
    // only in documentsConfirmClickView for unbind.
    view = Utils.findRequiredView(source, R.id.bt_home_translate_documents_confirm, "method 'onViewClicked'");
    documentsConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Follows the documents confirm view: a listener only, with no field.
    view = Utils.findRequiredView(source, R.id.bt_home_translate_text_confirm, "method 'onViewClicked'");
    textConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the fragment's fields first, then detaches and drops each listener; the second step
   * relies on the private click-view fields because the fragment fields are already null by then.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call, or any call after the target was cleared, fails at once instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even if a later step throws, another unbind still reports
    // the bindings as cleared.
    this.target = null;

    // After this, any HomeFragment code reading these fields sees null, so it must not use them
    // after unbind.
    target.tvHomeTitle = null;
    target.btMessage = null;
    target.ivMsgCount = null;
    target.btSignIn = null;
    target.mBannerViewPager = null;
    target.btDocumentsShow = null;
    target.btDocumentsHide = null;
    target.btTextShow = null;
    target.btTextHide = null;
    target.tvDocuments = null;
    target.tvText = null;
    target.clDocuments = null;
    target.clDocumentTranslationModel = null;
    target.btDocumentTranslationModelUniversal = null;
    target.btDocumentTranslationModelDeepl = null;
    target.tvDocumentTranslationModelDeepl = null;
    target.ivDocumentTranslationModelDeepl = null;
    target.tvDeeplActivity = null;
    target.clTextTranslationModel = null;
    target.btTextTranslationModelUniversal = null;
    target.btTextTranslationModelDeepl = null;
    target.tvTextTranslationModelDeepl = null;
    target.ivTextTranslationModelDeepl = null;
    target.clNewUserMessage = null;
    target.tvNewUserMessageContent = null;
    target.clText = null;
    target.btFileTransMethod = null;
    target.btDocumentsTypeHint = null;
    target.ivTextHistoryDelete = null;
    target.mHistoryEmpty = null;
    target.mHistoryRecyclerView = null;
    target.clTranslateFileHistory = null;
    target.btFileHistoryAll = null;
    target.getClTranslateFileHistoryOne = null;
    target.ivFileType = null;
    target.tvFileTitle = null;
    target.tvFileTime = null;
    target.tvFileStatue = null;

    // Removing the listener breaks the link from each view back to the fragment captured in its
    // anonymous listener; the click-view field is then nulled as well.
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    signInClickView.setOnClickListener(null);
    signInClickView = null;
    documentsShowClickView.setOnClickListener(null);
    documentsShowClickView = null;
    documentsHideClickView.setOnClickListener(null);
    documentsHideClickView = null;
    textShowClickView.setOnClickListener(null);
    textShowClickView = null;
    textHideClickView.setOnClickListener(null);
    textHideClickView = null;
    documentUniversalClickView.setOnClickListener(null);
    documentUniversalClickView = null;
    documentDeeplClickView.setOnClickListener(null);
    documentDeeplClickView = null;
    documentDeeplIconClickView.setOnClickListener(null);
    documentDeeplIconClickView = null;
    textUniversalClickView.setOnClickListener(null);
    textUniversalClickView = null;
    textDeeplClickView.setOnClickListener(null);
    textDeeplClickView = null;
    textDeeplIconClickView.setOnClickListener(null);
    textDeeplIconClickView = null;
    fileTransMethodClickView.setOnClickListener(null);
    fileTransMethodClickView = null;
    documentsTypeHintClickView.setOnClickListener(null);
    documentsTypeHintClickView = null;
    historyDeleteClickView.setOnClickListener(null);
    historyDeleteClickView = null;
    fileHistoryAllClickView.setOnClickListener(null);
    fileHistoryAllClickView = null;
    fileHistoryOneClickView.setOnClickListener(null);
    fileHistoryOneClickView = null;
    // The two confirm views are cleared here even though they had no fragment field to null above.
    documentsConfirmClickView.setOnClickListener(null);
    documentsConfirmClickView = null;
    textConfirmClickView.setOnClickListener(null);
    textConfirmClickView = null;
  }
}
