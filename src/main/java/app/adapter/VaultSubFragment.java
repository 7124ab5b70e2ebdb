/*
 * Lists the vault folders of one type in a RecyclerView and lets the user open, delete or rename
 * them. The type given to the constructor selects which VaultEntity rows are shown and which
 * record table follows a folder: type 0 pairs with the SelectImageDao records and type 1 with the
 * SelectVideoDao records. The list is loaded through the presenter in onCreateView and again in
 * each onResume, and it is rebuilt from the database whenever an UPDATE event arrives on the
 * EventBus. A long press or an adapter item click opens a popup whose delete and rename actions
 * change the database first, then the in-memory list and the adapter.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.model.bean.SelectImageDao;
import manager.lhy.com.filemanager.model.bean.SelectVideoDao;
import manager.lhy.com.filemanager.model.bean.VaultEntityDao;
import manager.lhy.com.filemanager.presenter.AppActionImpl;
import manager.lhy.com.filemanager.view.activity.PrivacyFolderActivity;
import manager.lhy.com.filemanager.view.activity.ShowSelectImgActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class VaultSubFragment extends LazyFragment {

    /**
     * Folder type used in every query here; the values 0 and 1 also choose which record table is
     * touched on delete and rename.
     */
    private int type;
    RecyclerView recyclerView;
    private VaultAdapter adapter;
    /**
     * Shared with the adapter, which is built on this same list; entries are cleared, removed or
     * renamed in place and then announced with notifyDataSetChanged.
     */
    private List<VaultEntity> vaultEntities;
    /**
     * Latest text typed in the rename dialog, written by its TextWatcher and read by its OK
     * button.
     */
    private String name;
    private Dialog dialog;
    private FileOperationApi presenter;
    /**
     * Created on the first popup request and reused afterwards with a fresh content view each
     * time.
     */
    private PopupWindow popupWindow;
    private PrivacyFolderActivity privacyActivity;
    /**
     * Kept so onDestroy can end the EventBus subscription.
     */
    private Subscription subscription;


    @SuppressLint("ValidFragment")
    public VaultSubFragment(int type) {
        this.type = type;
    }

    @Override
    public void loadData() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vault_sub, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        privacyActivity = (PrivacyFolderActivity) getActivity();

        // Created before loadVaultData, which calls it.
        presenter = new AppActionImpl(getContext());
        loadVaultData();
        bindItemTouch();

        // Events are observed on the main thread, so the list and the adapter are touched on the
        // UI thread. Each event is cast to KeyValue, and only the key UPDATE triggers a reload.
        subscription = EventBus.getInstance().asObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        KeyValue event = (KeyValue) o;
                        if (event.getKey().equals("UPDATE")) {
                            // The list is refilled in place rather than replaced, since the
                            // adapter holds a reference to this same list.
                            vaultEntities.clear();
                            List<VaultEntity> list = new ArrayList<>();
                            list = FileManagerApplication.getVaultEntityDao().queryBuilder()
                                    .where(VaultEntityDao.Properties.Type.eq(type)).list();
                            vaultEntities.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        return view;

    }
    private void bindItemTouch() {
        // Taps and long presses on list rows are detected by RecyclerItemTouchListener, which
        // passes in the row's position.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), new RecyclerItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View childView, int position) {

                Intent intent = new Intent(getActivity(), ShowSelectImgActivity.class);
                // The opened screen receives the folder name and the type as extras.
                intent.putExtra("floderName", vaultEntities.get(position).getName());
                intent.putExtra("type", type);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View childView, int position) {
                showItemPopup(childView, position);

            }
        }));

    }



    /*================从数据库获取数据，填充RecyclerView================*/
    private void loadVaultData() {
        // Results arrive through a callback; the adapter and layout manager are set up only on
        // success, and an error leaves the list as it was.
        presenter.loadVaultFolders(type, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Object data) {
                // A new adapter is built on every successful load, so each onResume replaces the
                // adapter along with the list.
                vaultEntities = (List<VaultEntity>) data;
                adapter = new VaultAdapter(vaultEntities, getActivity(), type);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new VaultAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        showItemPopup(view, position);
                    }
                });

            }

            @Override
            public void onError(String err) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the fragment, so changes made on other screens show up.
        loadVaultData();
    }

    /*================文件夹删除、重命名弹窗================*/
    public void showItemPopup(final View view, final int position) {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_layout, null);
        if (popupWindow == null) {
            // Width and height are 300 pixels each; the final true makes the popup focusable, so
            // it takes touches and key events first.
            popupWindow = new PopupWindow(contentView, 300, 300, true);

        } else {
            // the buttons below belong to the freshly inflated view
            popupWindow.setContentView(contentView);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Shown 600 pixels to the right of and 100 pixels above the row's lower-left corner.
        popupWindow.showAsDropDown(view, 600, -100);

        final Button delete = (Button) contentView.findViewById(R.id.delete);
        final Button rename = (Button) contentView.findViewById(R.id.rename);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row and its records are deleted while vaultEntities still holds the folder
                // at position, since its name is needed for the record queries below.
                FileManagerApplication.getVaultEntityDao().delete(vaultEntities.get(position));
                if (type == 0) {
                    List<SelectableRecord> selectableRecords2;
                    // Every image record filed under the folder's name is deleted one by one; type
                    // 1 does the same for video records, and any other type deletes the folder row
                    // only.
                    selectableRecords2 = FileManagerApplication.getSelectImageDao().queryBuilder().where(SelectImageDao.Properties.FolderName.eq(vaultEntities.get(position).getName())).list();
                    for (SelectableRecord record : selectableRecords2) {
                        FileManagerApplication.getSelectImageDao().delete(record);
                    }
                } else if (type == 1) {
                    List<SelectableMedia> selectableMedias;
                    selectableMedias = FileManagerApplication.getSelectVideoDao().queryBuilder().where(SelectVideoDao.Properties.FolderName.eq(vaultEntities.get(position).getName())).list();
                    for (SelectableMedia media : selectableMedias) {
                        FileManagerApplication.getSelectVideoDao().delete(media);
                    }
                }
                // The in-memory entry goes last, after all the database deletes that read it.
                vaultEntities.remove(position);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is closed before the dialog opens, and the old name is captured now so
                // the row can be found later.
                showRenameDialog(vaultEntities.get(position).getName(), position);
            }
        });
    }

    /*==============文件重命名弹窗==================*/
    public void showRenameDialog(final String oldName ,final int position) {
        // Text left by a dialog closed with back or an outside tap is not this dialog's.
        name = null;

        View renameView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_vault_rename, null);
        // a new dialog each time, so the listeners below act on the view that is shown
        dialog = new AlertDialog.Builder(getActivity()).setView(renameView).show();
        final EditText editText = (EditText) renameView.findViewById(R.id.playlist_edit);
        final TextView countText = (TextView) renameView.findViewById(R.id.playlist_edit_count_tx);
        TextView cancel = (TextView) renameView.findViewById(R.id.cancel_tx);
        TextView ok = (TextView) renameView.findViewById(R.id.ok_tx);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If text was typed, clearing it fires afterTextChanged, which sets name to an
                // empty string and the counter to 0/30.
                editText.getText().clear();
                dialog.dismiss();

            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                int length = s.length();
                // Shows the typed length against 30; for example, five characters give "5/30".
                String count = length + "/30";
                countText.setText(count + "");

            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // name is reset when the dialog opens, so an OK with nothing typed changes nothing.
                if (name != null && name.length() > 0) {
                    // The folder is found by type and old name together; unique() expects at most
                    // one such row.
                    VaultEntity entity = FileManagerApplication.getVaultEntityDao().queryBuilder()
                            .where(VaultEntityDao.Properties.Type.eq(type), VaultEntityDao.Properties.Name.eq(oldName)).unique();
                    entity.setName(name);
                    FileManagerApplication.getVaultEntityDao().update(entity);
                    // The folder's records are kept under its name, so they follow it.
                    if (type == 0) {
                        for (SelectableRecord record : FileManagerApplication.getSelectImageDao().queryBuilder().where(SelectImageDao.Properties.FolderName.eq(oldName)).list()) {
                            record.setMimeType(name);
                            FileManagerApplication.getSelectImageDao().update(record);
                        }
                    } else if (type == 1) {
                        for (SelectableMedia media : FileManagerApplication.getSelectVideoDao().queryBuilder().where(SelectVideoDao.Properties.FolderName.eq(oldName)).list()) {
                            media.setMimeType(name);
                            FileManagerApplication.getSelectVideoDao().update(media);
                        }
                    }
                    // The list entry is renamed in place, so the adapter shows the new name
                    // without a reload.
                    vaultEntities.get(position).setName(name);
                    adapter.notifyDataSetChanged();
                }

                // Runs for OK with or without a name, so the field is left empty before the dialog
                // closes.
                editText.getText().clear();
                dialog.dismiss();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops UPDATE events from reaching a fragment that is gone; the null check
        // covers a fragment whose view was never created.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


}
