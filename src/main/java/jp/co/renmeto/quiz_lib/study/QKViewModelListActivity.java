/*
 * Base activity that shows view-model cells in a grid. Subclasses supply the view models and
 * whether this is the top screen, and onCreate wires them into the grid through the inner adapter.
 * The adapter asks each view model for its renderer once, up front, then uses the renderer at the
 * same index to create and bind that position's cell. onResume restarts the study music, rebinds
 * all cells and releases the click lock, so cells become tappable again after returning from a
 * screen a cell opened.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.CommonActivity;
import jp.co.renmeto.quiz_lib.model.GR;

public abstract class QKViewModelListActivity<T> extends CommonActivity {

							
	/**
	 * ビューモデルのセルを表示するGridViewコントロール。   
	 */
	GridView mView;
	
	public GridView getView() {
		return mView;
	}
	
    private ClickLocker mClickLocker = new ClickLocker();
    
    public ClickLocker getClickLocker() {
        return mClickLocker;
    } 
	
    protected abstract List<QKViewModel<T>> createViewModels();
    protected abstract boolean isTopActivity();
    /** 画面の初回生成時に呼ばれる   
     */
	@Override
    public void onCreate(Bundle savedInstance) {
    	
		super.onCreate(savedInstance);
		
		// The layout holding this id must already be set when this runs, or the grid is null.
		mView = (GridView)findViewById(R.id.qk_study_cells);
		
		setNavigationBarForTop(isTopActivity(), isTopActivity());
		
        // createViewModels runs once per creation; the models and their renderers then live as
        // long as the adapter.
        getView().setAdapter(
        		new ElviNorViewModelCellAdapter(this, createViewModels()));
    }
    
	/**
	 * 画面の初回生成時、または、戻られたときに呼ばれる。   
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// On each return the music restarts, the grid is rebound so data changed elsewhere is
		// redrawn, and then the lock taken by the last tap is released.
		GR.i().playStudyBGM(getApplicationContext());
		((ElviNorViewModelCellAdapter)mView.getAdapter()).notifyDataSetChanged();
    	mClickLocker.unLock();
	}	
	
	public class ElviNorViewModelCellAdapter extends BaseAdapter {
		
		/**
		 * mObjects and mRenderers are parallel lists: index i holds the renderer created by the
		 * view model at index i.
		 */
		List<QKViewModel<T>>			 mObjects;
		List<QKViewModelCellRenderer<T>> mRenderers;
		LayoutInflater	mLayoutInflater;
		
		public ElviNorViewModelCellAdapter(Context context, List<QKViewModel<T>> objects) {
			
			mObjects = objects;
			mRenderers = new ArrayList<QKViewModelCellRenderer<T>>(mObjects.size());
			mLayoutInflater = LayoutInflater.from(context);
			
			// Renderers are created here once, not in getView.
			for(QKViewModel<T> vm : mObjects)
				mRenderers.add(vm.createCellRenderer());
		}
		
		/**
		 * ビューモデルの数を返す。
		 * 
		 * @return ビューモデルの数
		 */
		@Override
		public int getCount() {
			return mObjects.size();
		}
		/**
		 * 指定位置のビューモデルを返す。
		 * 
		 * @param position 位置を示すインデックス
		 * @return ビューモデル
		 */
		@Override
		public Object getItem(int position) {
			return mObjects.get(position);
		}
		
		/**
		 * 指定位置のIDを返す。
		 * 
		 * @param position 位置を示すインデックス
		 * @return 位置と同じ値のID
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * 指定位置のセルを返す。
		 * 
		 * @param position 位置を示すインデックス
		 * @param view 再利用するビュー。無い場合はnull
		 * @param parent 親GridView
		 * @return ビュー・インスタンス
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			final QKViewModel<T> viewModel = (QKViewModel<T>)getItem(position);
			// Looks up the renderer paired with this position.
			final QKViewModelCellRenderer<T> renderer = mRenderers.get(position);
			
			// Only a null convertView is inflated; a non-null one is rebound as it is.
			if(view == null)
				view = renderer.newView(parent, mLayoutInflater);
			
			renderer.bindView(view, viewModel, position);
			
			// A fresh listener on each bind captures this position's view model, so a reused view
			// opens the right item.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The inflater's context is the one given to the constructor, the activity
					// itself in onCreate.
					viewModel.openActivity(mLayoutInflater.getContext());
				}
			});
			
			return view;
	    }
	}
}
