/*
 * Drives the home screen: a storage gauge, a four-column grid of category tiles and three buttons.
 * onCreateView binds the views, injects dependencies, then loadStorageInfo subscribes to the
 * shared EventBus and asks AppActionImpl for storage sizes. The handler rebuilds the grid from the
 * activity's monitor service list. Message 1 on the handler is the single refresh path: it is sent
 * on creation, after 300 ms, on every "NewFile" event, and again each second until data appears.
 * items, categoryCounts and the counters are shared by the bus callback, the handler and the click
 * listeners. onDestroy stops both the subscription and any pending messages.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.presenter.AppActionImpl;
import manager.lhy.com.filemanager.view.activity.AppLockActivity;
import manager.lhy.com.filemanager.view.activity.DrawPwdActivity;
import manager.lhy.com.filemanager.view.activity.ImageOrVideoActivity;
import manager.lhy.com.filemanager.view.activity.ImageProcessing;
import manager.lhy.com.filemanager.view.activity.MainActivity;
import manager.lhy.com.filemanager.view.activity.PrivacyFolderActivity;
import manager.lhy.com.filemanager.view.activity.ScanAnimalActivity;
import manager.lhy.com.filemanager.view.customview.CircleProgress;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeFragment extends LazyFragment
{
	/**
	 * Filled by Dagger in injectDependencies and later replaced by the storage result in
	 * loadStorageInfo; getWidth() is read as the total and getHeight() as the part still free.
	 */
	@Inject
	ScreenSize storageInfo;
	private CircleProgress circleProgress;
	private TextView sizeText;
	private Button analyzeButton;
	private ImageButton compressButton;
	private ImageButton appLockButton;
	private RecyclerView recyclerView;
	private FileOperationApi appAction;
	private Subscription subscription;
	private HomeAdapter adapter;
	private String path;//SD卡目录
	/**
	 * Tile data whose list position matches its grid position, so index 3 is the tile left out of
	 * partialCount and index 7 is the tile that opens PrivacyFolderActivity.
	 */
	private List<ItemSummary> items=new ArrayList<>();
	/**
	 * Per-category tile counts from the last "NewFile" event, null until one arrives; clicking
	 * tiles 0 to 6 zeroes the matching slot.
	 */
	private int[] categoryCounts;
	/**
	 * Whole percent of storage used, truncated; also passed to ScanAnimalActivity as "size".
	 */
	private int usagePercent;
	/**
	 * Sum of every tile's count plus the service's cache count; partialCount is the same sum
	 * without tile 3 and the cache, and decides whether the handler polls again.
	 */
	private int totalCount;
	private int partialCount;
	private MainActivity mainActivity;
	private FrameLayout frameLayout;
	/**
	 * Sent as the value of the "HomeFragment" event; nothing in this class changes it from true.
	 */
	private boolean homeActive=true;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home,null);
		mainActivity=(MainActivity)getActivity();
		// bindViews must run before loadStorageInfo because it creates appAction, which
		// loadStorageInfo calls.
		bindViews(view);
		injectDependencies();
		loadStorageInfo();
		setListeners();
		//延迟300毫秒加载首页数据
		handler.sendEmptyMessageDelayed(1,300);
		return view;
	}

	/**
	 * Loading starts in onCreateView, so this lazy-load hook does nothing.
	 */
	@Override
	public void loadData()
	{
		
	}
	//注入所依赖的实例
	private void injectDependencies()
	{
		DaggerInjectorComponent.builder().sizeModule(new SizeModule()).build().inject(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
        // Each resume makes the container visible again and hands it to StatsHelper.trackScreen
        // under the screen name shown; the listener only forwards events to its base class.
        frameLayout.setVisibility(View.VISIBLE);
        StatsHelper.trackScreen(0,frameLayout,"首页", new AdListener(){
            @Override
            public void onEvent(AdContainer adContainer, int nType, String strContent) {
                super.onEvent(adContainer, nType, strContent);
            }
        });
	}

	private void bindViews(View view)
	{
		circleProgress=(CircleProgress)view.findViewById(R.id.circleprogress);
		sizeText=(TextView)view.findViewById(R.id.sdsizetv);
		recyclerView=(RecyclerView)view.findViewById(R.id.recycleview);
		analyzeButton=(Button)view.findViewById(R.id.analyze_btn);
		compressButton=(ImageButton)view.findViewById(R.id.compress_btn);
		appLockButton=(ImageButton)view.findViewById(R.id.applock);
		frameLayout = (FrameLayout)view.findViewById(R.id.framelayout);
		appAction= new AppActionImpl(getActivity());
	}

	private void loadStorageInfo()
	{
		// Drops an earlier subscription so a repeated call would not receive each bus event twice.
		if(subscription!=null)
		{
			subscription.unsubscribe();
		}
		// Events are delivered on the main thread, so the callback may touch views; every event
		// must be a KeyValue or the cast below throws ClassCastException.
		subscription= EventBus.getInstance().asObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.unsubscribeOn(Schedulers.io())
				.subscribe(new Action1<Object>()
				{
			@Override
			public void call(Object o)
			{
				KeyValue keyValue=(KeyValue)o;
				if(keyValue.getKey().equals("MonitorService"))
				{
					//监控服务的消息在此不处理
				}
				else if(keyValue.getKey().equals("SelectImageActivity")||keyValue.getKey().equals("ShowSelectImgActivity"))
				{
					System.out.println("---->SelectImageActivity");
					//TODO 这里应该开启线程去做查询，防止UI卡顿
					List<SelectableRecord> selectImages=FileManagerApplication.getSelectImageDao().queryBuilder().list();
					List<SelectableMedia> selectVideos=FileManagerApplication.getSelectVideoDao().queryBuilder().list();
					// Only updates once the handler has filled items, and expects at least eight
					// entries.
					if(items.size()>0&&items!=null)
					{
						System.out.println("---->SelectImageActivity"+items.get(7));
						// The private-folder tile shows stored selected images plus selected
						// videos, e.g. 3 + 2 = 5.
						items.get(7).setNum(selectImages.size()+selectVideos.size());
						System.out.println("---->SelectImageActivity"+selectImages.size()+selectVideos.size());
						adapter.notifyDataSetChanged();
					}
				}
				else if(keyValue.getKey().equals("NewFile"))
				{
					// The event value must be an int[]; it replaces the array, and the handler
					// message rebuilds the adapter with it.
					categoryCounts= (int[]) keyValue.getValue();
					for (int i:categoryCounts)
					{
						Log.i("size--->", "call: "+i);
					}
					handler.sendEmptyMessage(1);
				}
			}
		});
		// Queues a grid build right away, on top of the 300 ms one queued by onCreateView.
		handler.sendEmptyMessage(1);
		path= Environment.getExternalStorageDirectory().getAbsolutePath();
		// Storage figures arrive through the callback; onError shows the message as a toast.
		appAction.getStorageSize(path, new ResultCallback<Void>()
		{
			@Override
			public void onSuccess(Object data)
			{
				storageInfo=(ScreenSize)data;
				DecimalFormat df=new DecimalFormat("#0.0");
				DecimalFormatSymbols dfs=new DecimalFormatSymbols();
				// Forces '.' as the decimal separator so the label reads the same in locales that
				// use a comma.
				dfs.setDecimalSeparator('.');
				df.setDecimalFormatSymbols(dfs);
				// Example: width 64.0 and height 24.5 give used 39.5, the text "39.5GB/64.0GB" and
				// usagePercent (int)(0.6171875 * 100) = 61.
				float used=storageInfo.getWidth()-storageInfo.getHeight();
				float total=storageInfo.getWidth();
				sizeText.setText(df.format(used)+"GB/"+df.format(total)+"GB");
				usagePercent=(int)((used/total)*100);
				circleProgress.setValue(usagePercent);
				circleProgress.setmValueAndUnit(usagePercent+"%");
			}
			@Override
			public void onError(String error)
			{
				showToast(error);
			}
		});
	}

	/**
	 * Handler() binds to the looper of the thread that creates the fragment. Message 1 is the
	 * refresh; it polls every second until the monitor service has a non-empty list with a
	 * non-zero count outside tile 3.
	 */
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.what==1)
			{
				// Both counters are zeroed first because each run recounts from scratch.
				totalCount=0;
				partialCount=0;
				// While monitorService or its list is null, the previous items are kept.
				if(mainActivity.monitorService != null && mainActivity.monitorService.getAppList() != null)
				{
					items.clear();
					items.addAll(mainActivity.monitorService.getAppList());
				}
				Log.i("serivce", "handler: "+items.size());
				if (items.size() > 0 && items != null)
				{
					// A new adapter and layout manager are built on every refresh, using whatever
					// categoryCounts holds at that moment, possibly null.
					adapter=new HomeAdapter(getActivity(),items,categoryCounts);
					GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),4);
					recyclerView.setLayoutManager(layoutManager);
					recyclerView.setAdapter(adapter);
					for (ItemSummary i : items)
					{
						totalCount += i.getNum();//统计扫描出来的总垃圾数
					}
					for (int j = 0; j < items.size(); j++)
					{
						if (j != 3)//除去第4项，统计其他的项
						{
							partialCount += items.get(j).getNum();
						}
					}
					// Example: tile counts 5, 2, 0, 9 and cache 4 give totalCount 5+2+0+9+4 = 20
					// and partialCount 5+2+0 = 7.
					totalCount+=mainActivity.monitorService.getCacheCount();
					//数据为0时1秒后重新统计
					if (partialCount == 0)
					{
						handler.sendEmptyMessageDelayed(1, 1000);
					}
				}
				else
				{
					//数据未就绪，1秒后重试
					handler.sendEmptyMessageDelayed(1,1000);
				}
			}
		}
	};

	private void setListeners()
	{
		// Grid position picks the target: 0 to 6 open ImageOrVideoActivity with ItemTag equal to
		// the position and clear that category's count, 7 opens PrivacyFolderActivity, and any
		// other position only redraws.
		recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(),
				new RecyclerItemTouchListener.ItemClickCallback()
				{
					@Override
					public void onItemClick(View view, int position)
					{
						switch (position)
						{
							case 0:
								Intent intent1=new Intent(getActivity(), ImageOrVideoActivity.class);
								intent1.putExtra("ItemTag",0);
								startActivity(intent1);
								if(categoryCounts!=null&&categoryCounts.length>0)
								{
									categoryCounts[0]=0;
								}
								break;
							case 1:
								Intent intent2=new Intent(getActivity(), ImageOrVideoActivity.class);
								intent2.putExtra("ItemTag",1);
								startActivity(intent2);
								if(categoryCounts!=null&&categoryCounts.length>0)
								{
									categoryCounts[1]=0;
								}
								break;
							case 2:
								Intent intent3=new Intent(getActivity(), ImageOrVideoActivity.class);
								intent3.putExtra("ItemTag",2);
								startActivity(intent3);
								if(categoryCounts!=null&&categoryCounts.length>0)
								{
									categoryCounts[2]=0;
								}
								break;
							case 3:
								Intent intent4=new Intent(getActivity(), ImageOrVideoActivity.class);
								intent4.putExtra("ItemTag",3);
								startActivity(intent4);
								if(categoryCounts!=null&&categoryCounts.length>0)
								{
									categoryCounts[3]=0;
								}
								break;
							case 4:
								Intent intent5=new Intent(getActivity(), ImageOrVideoActivity.class);
								intent5.putExtra("ItemTag",4);
								startActivity(intent5);
								if(categoryCounts!=null&&categoryCounts.length>0)
								{
									categoryCounts[4]=0;
								}
								break;
							case 5:
								startActivity(new Intent(getActivity(), ImageOrVideoActivity.class).putExtra("ItemTag",5));
								if(categoryCounts!=null&&categoryCounts.length>0)
								{
									categoryCounts[5]=0;
								}
								break;
							case 6:
								startActivity(new Intent(getActivity(), ImageOrVideoActivity.class).putExtra("ItemTag",6));
								if(categoryCounts!=null&&categoryCounts.length>0)
								{
									categoryCounts[6]=0;
								}
								break;
							case 7:
								Intent intent7=new Intent(getActivity(), PrivacyFolderActivity.class);
								startActivity(intent7);
								break;
							default:
								break;
						}
						// Redraws so a cleared count leaves its tile; adapter is assigned only by
						// the handler, so a grid must already have been built.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onItemLongClick(View view, int position)
					{

					}
				}));
		analyzeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(getActivity(), ScanAnimalActivity.class);
				intent.putExtra("size",usagePercent);
				// A non-zero count stored under "totalCount" wins over the computed one and also
				// replaces the field; e.g. stored 120 with computed 20 sends 120, stored 0 sends
				// 20.
				int savedCount=PreferenceHelper.getInt(getActivity(),"totalCount",0);
				if(savedCount!=0)
				{
					totalCount=savedCount;
				}
				intent.putExtra("count",totalCount);
				startActivity(intent);
			}
		});
		compressButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(), ImageProcessing.class));
			}
		});

		appLockButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// No saved "Pwd" means no lock code exists yet, so the user is sent to draw one
				// first.
				if(PreferenceHelper.getString(FacebookSdk.getApplicationContext(),"Pwd","").equals(""))
				{
					startActivity(new Intent(getActivity(), DrawPwdActivity.class));
				}
				else
				{
					boolean isAppClicked=false;
					// Looks for this app's own package among the locked apps.
					List<AppLockBean> LockBeans=FileManagerApplication.getAppLockBeanDao().queryBuilder().list();
					for (AppLockBean lockBean:LockBeans)
					{
						if(lockBean.getPackageName().equals("manager.lhy.com.filemanager"))
						{
							isAppClicked=true;
						}
					}
					// Only when this app is locked and the activity reports overlay permission is
					// the lock requested over the bus; otherwise the app-lock list opens.
					if(isAppClicked&&mainActivity.checkOverlayPermission())
					{
						KeyValue keyValue=new KeyValue("HomeFragment",homeActive);
						EventBus.getInstance().post(keyValue);
					}
					else
					{
						startActivity(new Intent(getActivity(), AppLockActivity.class));
					}

				}
			}
		});
	}
	@Override
	public void onStop()
	{
		super.onStop();
		// Posts the "MainActivity" key with no value so listeners learn this fragment stopped.
		KeyValue keyValue=new KeyValue("MainActivity",null);
		EventBus.getInstance().post(keyValue);
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(subscription!=null&&!subscription.isUnsubscribed())
		{
			subscription.unsubscribe();
		}
		// Removing all messages ends the one-second retry loop, which would otherwise keep
		// rescheduling itself after the view is gone.
		handler.removeCallbacksAndMessages(null);
	}
}
