/*
 * Shows a list of every quiz category, across all subjects, that has a gallery attached, and opens
 * GalleryKanjiKakiQuestionsActivity for the tapped category. onCreate collects the categories from
 * the configured model and hands them to QuizCategoryCellAdapter. The adapter uses
 * QuizCategoryCellRenderer to inflate row views and to bind each category's description through a
 * QuizCategoryCellHolder stored in the view's tag.
 */
package jp.co.renmeto.quiz_lib.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.CommonActivity;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class GalleryActivity extends CommonActivity {
	@Override
	protected void setObjectsOnCreate() {
	}

	@Override
	protected boolean hasBanner() {
		return true;
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.qk_list_simple_background;
	}
	
	@Override
    protected QKStyle getQKStyle(){
    	return null;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
    	super.onCreate(savedInstance);
        QuizApplication.i().getExternalCollaborator().sendGaTracker("Gallery");
    	
    	setTitle(R.string.qk_gallery);
        setNavigationBarForTop(false, false, false);
        getRightButton().setVisibility(View.INVISIBLE);
        
        ArrayList<QuizCategory> galleryQuizCategories = new ArrayList<QuizCategory>();
        // Order follows the subjects and then their categories; categories whose getGallery() is
        // null are left out, and with none the list is empty.
        for(Subject subject : Config.i().getModel().getSubjects()){
        	for(QuizCategory quizCategory : subject.getQuizCategories()){
        		if(quizCategory.getGallery() != null){
        			galleryQuizCategories.add(quizCategory);
        		}
        	}
        }
        $(R.id.qk_objects).adapter(new QuizCategoryCellAdapter(this,
														galleryQuizCategories));
        
        ((ListView)$(R.id.qk_objects).getView()).setDividerHeight(2);
    }
    
	/**
	 * Keeps the row's name TextView so rebinding a recycled row needs no findViewById lookup.
	 */
	public static class QuizCategoryCellHolder{
		public TextView nameView;
	}
	
	public static class QuizCategoryCellRenderer {
		
		protected LayoutInflater mInflater;
		int layoutID;
		boolean mUseLayoutFile = false;
		int mLayoutID = 0;
		
		public  QuizCategoryCellRenderer(Context context, int layoutID){			
			mInflater = LayoutInflater.from(context);
			mLayoutID = layoutID;
		}
		
		/**
		 * Inflates without attaching to parent, since the ListView adds the row itself, and stores
		 * the holder in the tag, which bindView relies on.
		 */
		public View newView(Context context, ViewGroup parent){
			ViewGroup view = (ViewGroup) mInflater.inflate(mLayoutID, parent, false);
        	
        	QuizCategoryCellHolder holder = new QuizCategoryCellHolder();
        	
        	holder.nameView = (TextView)view.findViewById(R.id.qk_gallery_quiz_category_cell_name);
        	
        	view.setTag(holder);
			return view;
		}
		
		public void bindView(View view, QuizCategory quizCategory)
		{
			// Works only on views built by newView, since it casts the tag back to the holder.
			QuizCategoryCellHolder holder = (QuizCategoryCellHolder)view.getTag();			
			holder.nameView.setText(quizCategory.getDescription());
        }		
	}
	
    public class QuizCategoryCellAdapter extends ArrayAdapter<QuizCategory>{
    	
    	QuizCategoryCellRenderer mRenderer;
    	
	    public QuizCategoryCellAdapter(Context context, List<QuizCategory> objects) {
	        // Resource 0 is passed because getView is overridden and builds its rows through the
	        // renderer instead of ArrayAdapter's own inflation.
	        super(context, 0, objects);
	        mRenderer = new QuizCategoryCellRenderer(getContext(),
	        		                                R.layout.qk_gallery_quiz_category_row);
	    }
		
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        final QuizCategory quizCategory = getItem(position);
	        
	        // Recycled rows are only rebound, so newView runs just when the list has no view to
	        // reuse.
	        if(convertView == null){
	        	convertView = mRenderer.newView(getContext(), parent);
        	}
        	mRenderer.bindView(convertView, quizCategory);

        	// The listener is set on every bind so a recycled row opens the category it now shows,
        	// not the one it was first built for.
        	convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The tapped category travels to the next screen inside the intent through
					// IntentQuizCategoryMapper.
					getContext().startActivity(
							IntentQuizCategoryMapper.setQuizCategoryToIntent(
									new Intent(getContext(), GalleryKanjiKakiQuestionsActivity.class),
									quizCategory));
				}
        	});
        	return convertView;
	    }
    }
}
