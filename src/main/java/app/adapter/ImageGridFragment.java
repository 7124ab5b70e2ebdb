/*
 * Shows a given list of images in a two-column grid: the list comes in through the constructor,
 * and onCreateView inflates the layout, finds the RecyclerView and attaches an ImageGridAdapter
 * over that list with a GridLayoutManager.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.model.bean.Image;

@SuppressLint("ValidFragment")
public class ImageGridFragment extends LazyFragment
{
	/**
	 * Starts as an empty list, but the constructor replaces it with the caller's list, which is
	 * then handed to the adapter.
	 */
	private List<Image> images=new ArrayList<>();
	private ImageGridAdapter adapter;
	private RecyclerView recyclerView;
	@SuppressLint("ValidFragment")
	public ImageGridFragment(List<Image> images)
	{
		this.images=images;
	}

	@Override
	public void loadData()
	{

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{


		View view= LayoutInflater.from(getActivity()).inflate(R.layout.activity_photo_similar,null);
		bindViews(view);
		// Must run after bindViews, because setupRecycler uses the recyclerView field that
		// bindViews assigns; in the other order it would throw a NullPointerException.
		setupRecycler();
		setListeners();
		return view;
	}

	private void bindViews(View view)
	{
		recyclerView=(RecyclerView)view.findViewById(R.id.recycleview);
	}

	private void setupRecycler()
	{
		adapter=new ImageGridAdapter(getActivity(),images);
		// A span count of 2 gives two columns; for example, five images fill three rows, and the
		// last row holds one image.
		GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	private void setListeners()
	{

	}
}
