/*
 * Shows contacts from an AddressBookBean in a list and supports a select mode for bulk deletion.
 * In normal mode a row tap is forwarded to ContactActionListener.onItemClick. In select mode a tap
 * toggles the contact in selectedContacts and redraws every row, so the check boxes follow.
 * confirmDelete opens a confirmation dialog whose confirm action removes the selected contacts,
 * saves the book through BleSpUtils and calls onContactsDeleted. Selection is matched with
 * Contact.equals through ArrayList.contains and remove.
 */
package com.rd.tengfei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.AddressBookBean;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.runlucky.bdnotification.R;
import com.rd.tengfei.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.ContactViewHolder> {
    // 选中模式下选中的联系人列表
    private ArrayList<AddressBookBean.Contact> selectedContacts = new ArrayList<>();
    // 通讯录数据
    private AddressBookBean addressBook = new AddressBookBean();
    // 是否处于选择模式
    private boolean selectMode = false;
    private ConfirmDialog confirmDialog;
    private ContactActionListener listener;

    public AddressBookAdapter(ComponentActivity activity, BleSpUtils bleSp, ContactActionListener listener) {
        // 初始化删除联系人确认对话框
        confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMessage(R.string.item_address_book_delete);
        // The lambda captures bleSp, so a confirmed delete saves through the BleSpUtils passed
        // here. The dialog is built once and reused for every delete.
        confirmDialog.setConfirmListener(() -> deleteSelected(bleSp));
        this.listener = listener;
    }

    /**
     * Removes every contact equal to a selected one from the current book, persists the whole
     * book, then empties the selection. No rows are refreshed here, so onContactsDeleted is the
     * caller's only signal to redraw.
     */
    private void deleteSelected(BleSpUtils bleSp) {
        addressBook.getContacts().removeAll(selectedContacts);
        bleSp.saveAddressBook(addressBook);
        selectedContacts.clear();
        // 通知监听器删除已完成
        listener.onContactsDeleted();
    }

    public void confirmDelete() {
        // With nothing selected no dialog appears and nothing is deleted.
        if (selectedContacts.size() > 0) {
            confirmDialog.show();
        }
    }

    @Override
    public int getItemCount() {
        return addressBook.getContacts().size();
    }

    public AddressBookBean getAddressBook() {
        return addressBook;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position, List<Object> payloads) {
        // Only a full bind redraws the row; a partial update carrying payloads leaves it
        // unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_book, parent, false);
        return new ContactViewHolder(v);
    }

    // 全选或取消全选联系人
    public void toggleSelectAll() {
        // The sizes decide the action. With 3 contacts and 1 selected, all 3 become selected; with
        // all 3 selected, the selection is emptied. An empty book has equal sizes, so it only
        // clears.
        if (selectedContacts.size() != addressBook.getContacts().size()) {
            selectedContacts.clear();
            selectedContacts.addAll(addressBook.getContacts());
        } else {
            selectedContacts.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Entering or leaving select mode always drops any earlier selection.
        selectedContacts.clear();
        notifyDataSetChanged();
    }

    public void setAddressBook(AddressBookBean addressBook) {
        // The selection is not cleared here, so contacts chosen from the old book stay in
        // selectedContacts.
        this.addressBook = addressBook;
        notifyDataSetChanged();
    }

    public interface ContactActionListener {
        void onItemClick(int position);

        void onContactsDeleted();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind and read by onClick, so a click maps to the row last bound into this
         * holder.
         */
        private int position;
        private TextView nameText;
        private TextView phoneText;
        private CheckBox checkBox;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.name_text);
            phoneText = itemView.findViewById(R.id.phone_text);
            checkBox = itemView.findViewById(R.id.check_box);
        }

        public void bind(int position) {
            this.position = position;
            AddressBookBean.Contact contact = addressBook.getContacts().get(position);
            nameText.setText(contact.getName());
            phoneText.setText(contact.getPhoneNumber());
            // The check box shows only in select mode, and its state comes from selectedContacts
            // rather than from the view.
            checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            boolean isChecked = selectedContacts.contains(contact);
            checkBox.setChecked(isChecked);
        }

        @Override
        public void onClick(View v) {
            if (selectMode) {
                AddressBookBean.Contact contact = addressBook.getContacts().get(position);
                if (selectedContacts.contains(contact)) {
                    selectedContacts.remove(contact);
                } else {
                    selectedContacts.add(contact);
                }
                // All rows are redrawn rather than one, and that redraw is also what updates this
                // row's check box.
                notifyDataSetChanged();
            } else {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        }
    }
}
