/*
 * Lists the survival rankings stored in the intent's quiz category, one SurvivalRankingViewModel
 * each, styled with the category's QKStyle. The category is read in setObjectsOnCreate, and the
 * style, view models and share text all use it, so it must be set before they run. onCreate adds a
 * share button only when the first ranking is valid; that button shares text with the record's
 * point string and name plus the app name and link. The ranking screen is reported to the tracker
 * in the same case.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.study.QKViewModel;
import jp.co.renmeto.quiz_lib.study.QKViewModelListActivity;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class SurvivalRankingActivity extends QKViewModelListActivity<SurvivalRanking> {
   /**
    * Quiz category from the intent; every ranking, style and share label is taken from it.
    */
   QuizCategory mQuizCategory;

   @Override protected void setObjectsOnCreate(){
      this.mQuizCategory = IntentQuizCategoryMapper.getQuizCategoryFromIntent(this.getIntent());
   }

   @Override protected boolean hasBanner(){
      return true;
   }

   @Override protected QKStyle getQKStyle(){ return this.mQuizCategory.getQKStyle(); }

   @Override protected boolean isTopActivity(){ return false; }

   @Override protected int getLayoutResID(){
      return R.layout.qk_study;
   }

   @Override
   protected List<QKViewModel<SurvivalRanking>> createViewModels() {
      List<QKViewModel<SurvivalRanking>> vms = new ArrayList<>();
      // Rows follow the order of getRankings, and all rows share the same click locker and style.
      for (SurvivalRanking ranking : this.mQuizCategory.getParams().getSurvival().getRankings()) {
         vms.add(new SurvivalRankingViewModel(ranking,this.getClickLocker(),this.mQuizCategory.getQKStyle()));
      }

      return vms;
   }

   @Override
   public void onCreate(final Bundle savedInstance){
      super.onCreate(savedInstance);

      this.setNavigationBarForTop(false,false,false);
      this.setTitle(R.string.qk_own_records);

      // Only the first ranking decides the share button; get(0) requires the list to be non-empty.
      final SurvivalRanking ranking = this.mQuizCategory.getParams().getSurvival().getRankings().get(0);
      if(ranking.isValid())
      {
         this.getRightButton().setVisibility(View.VISIBLE);

         this.getRightButton().setBackgroundResource(android.R.drawable.ic_menu_share);
         this.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The heading joins the subject and category names when the model has study
               // subjects, and otherwise uses a fixed challenge-mode label.
               String text = String.format("%s 最高記録！%s（称号：%s）\nアプリ「%s」%s %s",
                  Config.i().getModel().hasStudySubject()
                     ? String.format(Locale.JAPAN, "%s%s", mQuizCategory.getSubject().getName(), mQuizCategory.getName())
                     : "チャレンジモード",
                  ranking.getPointString(),
                  ranking.getName(),
                  getString(R.string.qk_app_name),
                  Config.i().getApp().getShareAppURL(SurvivalRankingActivity.this),
                  SurvivalRankingActivity.this.getString(R.string.qk_share_tag));

               QuizApplication.i().getExternalCollaborator().shareApplication(SurvivalRankingActivity.this,
                  "最高記録をシェアするアプリを選んでください",
                  text
               );
            }
         });

         // Tracking is sent only when the share button is shown, with the category name as its
         // value.
         QuizApplication.i().getExternalCollaborator().sendGaTracker("SurvivalRanking",mQuizCategory.getName());
      }
   }
}
