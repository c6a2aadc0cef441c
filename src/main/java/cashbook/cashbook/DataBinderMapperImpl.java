/*
 * Turns a layout resource id and an inflated view into the matching ViewDataBinding for this
 * module. getDataBinder first maps the layout id through layoutIds to a case number. It then
 * requires the view's tag to equal that layout's "layout/<name>_0" string before building the
 * binding. Unknown layout ids give null, while a missing or mismatched tag throws.
 * collectDependencies lists the one further mapper, from the androidx base adapters library, that
 * sits alongside this one. layoutIds and the switch cases must stay in step, since a case number
 * with no matching case also falls through to null.
 */
package cashbook.cashbook;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import databinding.NoteBookBinding;
import app.ui.binding.AmountBinding;
import app.ui.binding.BackupRestoreBinding;
import app.ui.binding.CashBookBinding;
import app.ui.binding.CashEntryBindingImpl;
import app.ui.binding.CheckDateBinding;
import app.ui.binding.DetailBinding;
import app.ui.binding.DrawerScreenBinding;
import app.ui.binding.EditActivityBindingImpl;
import app.ui.binding.FormBinding;
import app.ui.binding.ItemDetailBinding;
import app.ui.binding.ItemTransactionBinding;
import app.ui.binding.LabelBinding;
import app.ui.binding.ListBinding;
import app.ui.binding.ReportBinding;
import app.ui.binding.SearchScreenBinding;
import app.ui.binding.SettingsBinding;
import app.ui.binding.SettingsBinding2;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.SummaryBinding;
import app.ui.binding.SwitchItemBinding;
import app.ui.binding.ToolbarBindingImpl;
import app.ui.binding.ToolbarListBinding;
import app.ui.binding.TransactionListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Any layout not listed in
 * layoutIds makes getDataBinder return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the case numbers 1 to 24 that getDataBinder switches on. The
   * capacity of 24 matches the entries below. A new layout needs an entry here and a matching case
   * in getDataBinder.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(24);

  static {
    // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder treats 0 as not mapped. Each layout must appear once, because putting the same
    // layout id again overwrites its earlier number.
    layoutIds.put(R.layout.activity_account_summary, 1);
    layoutIds.put(R.layout.activity_all_account_transaction, 2);
    layoutIds.put(R.layout.activity_backup_restore, 3);
    layoutIds.put(R.layout.activity_calendar, 4);
    layoutIds.put(R.layout.activity_cash_book, 5);
    layoutIds.put(R.layout.activity_cash_calculator, 6);
    layoutIds.put(R.layout.activity_cash_entry, 7);
    layoutIds.put(R.layout.activity_edit, 8);
    layoutIds.put(R.layout.activity_edit_note_book, 9);
    layoutIds.put(R.layout.activity_note_book, 10);
    layoutIds.put(R.layout.activity_recycler_bin, 11);
    layoutIds.put(R.layout.activity_settings, 12);
    layoutIds.put(R.layout.activity_summary, 13);
    layoutIds.put(R.layout.activity_transfer, 14);
    layoutIds.put(R.layout.all_account_trans_single, 15);
    layoutIds.put(R.layout.calendar_single, 16);
    layoutIds.put(R.layout.calendar_trans_single, 17);
    layoutIds.put(R.layout.cashbook_single, 18);
    layoutIds.put(R.layout.denomination_item, 19);
    layoutIds.put(R.layout.entry_list_date_header, 20);
    layoutIds.put(R.layout.name_trans_single, 21);
    layoutIds.put(R.layout.notebook_single, 22);
    layoutIds.put(R.layout.single_account, 23);
    // summary_single takes the last number, 24. A 25th layout would pass the initial capacity,
    // which SparseIntArray grows on demand.
    layoutIds.put(R.layout.summary_single, 24);
  }

  /**
   * Builds a new one-element list on each call, holding only the base adapters mapper.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the library class shares the simple name
    // DataBinderMapperImpl with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Expects view to be the root of an inflated layout that carries its layout tag. For example,
   * layoutId = R.layout.activity_edit yields case 8, and a tag of "layout/activity_edit_0" returns
   * an EditActivityBindingImpl. The same id with the tag "layout/activity_edit_1" throws
   * IllegalArgumentException naming the received tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id not in layoutIds reads as 0 here, so the tag check is skipped and the method
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for mapped layouts, so an unknown layout on an untagged view still
      // returns null rather than throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares its string literal with the tag through equals, so a tag that is not a
      // String never matches and reaches the IllegalArgumentException. Each message names that
      // case's layout.
      switch(localizedLayoutId) {
        case  1: {
          // The binding class need not share the layout's name: case 1 builds a
          // TransactionListBinding for activity_account_summary.
          if ("layout/activity_account_summary_0".equals(tag)) {
            return new TransactionListBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_account_summary is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_all_account_transaction_0".equals(tag)) {
            return new CashBookBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_all_account_transaction is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_backup_restore_0".equals(tag)) {
            return new BackupRestoreBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_backup_restore is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_calendar_0".equals(tag)) {
            return new SettingsBinding2(view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_cash_book_0".equals(tag)) {
            return new DrawerScreenBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_book is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_cash_calculator_0".equals(tag)) {
            return new SearchScreenBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_calculator is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_cash_entry_0".equals(tag)) {
            return new CashEntryBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_entry is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_edit_0".equals(tag)) {
            return new EditActivityBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_edit_note_book_0".equals(tag)) {
            return new ToolbarBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_note_book is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_note_book_0".equals(tag)) {
            return new NoteBookBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_note_book is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_recycler_bin_0".equals(tag)) {
            return new ToolbarListBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_recycler_bin is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new SettingsBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_summary_0".equals(tag)) {
            return new ListBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_summary is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_transfer_0".equals(tag)) {
            return new FormBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/all_account_trans_single_0".equals(tag)) {
            return new ItemDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for all_account_trans_single is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/calendar_single_0".equals(tag)) {
            return new AmountBinding(view);
          }
          throw new IllegalArgumentException("The tag for calendar_single is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/calendar_trans_single_0".equals(tag)) {
            return new ItemTransactionBinding(view);
          }
          throw new IllegalArgumentException("The tag for calendar_trans_single is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/cashbook_single_0".equals(tag)) {
            return new SummaryBinding(view);
          }
          throw new IllegalArgumentException("The tag for cashbook_single is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/denomination_item_0".equals(tag)) {
            return new SwitchItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for denomination_item is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/entry_list_date_header_0".equals(tag)) {
            // Case 20 builds LabelBinding here rather than through a view-only constructor. The
            // first element returned by mapBindings is cast to TextView and becomes the header text.
            LabelBinding binding = new LabelBinding((TextView) ViewDataBinding.mapBindings(view, 1, null)[0], view);
            // All dirty bits are set while the binding is wired up and stored on the root view.
            binding.mDirtyFlags = -1L;
            binding.label.setTag(null);
            // Storing the binding under R.id.dataBinding on the root view ties this instance to
            // that view for later lookups of its binding.
            view.setTag(R.id.dataBinding, binding);
            // The -1 written above (all bits set) is replaced by 1 under the binding's own lock.
            // Only the lowest dirty bit is then set when requestRebind runs.
            synchronized (binding) {
              binding.mDirtyFlags = 1L;
            }
            // Asks the binding to apply its values for the single dirty bit set above. The new
            // binding is then returned to the caller.
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for entry_list_date_header is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/name_trans_single_0".equals(tag)) {
            return new DetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for name_trans_single is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/notebook_single_0".equals(tag)) {
            return new CheckDateBinding(view);
          }
          throw new IllegalArgumentException("The tag for notebook_single is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/single_account_0".equals(tag)) {
            return new SingleTextBinding(view);
          }
          throw new IllegalArgumentException("The tag for single_account is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/summary_single_0".equals(tag)) {
            return new ReportBinding(view);
          }
          throw new IllegalArgumentException("The tag for summary_single is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unmapped or its number has no case. Tag errors never
    // reach this line because they throw inside the switch.
    return null;
  }
}
