/*
 * Tests the home grid of bindings and the add screen against the BindBeanSqlUtil store. Helpers
 * drive the long-press popup, the rename dialog and the app chooser as a user would, and each test
 * then reads the store back through the same singleton. The first startMain writes the four
 * default bindings, so positions 0 to 3 hold defaults and the add tile follows them.
 */
package com.telvalix.xiazmsuperslide;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telvalix.xiazmsuperslide.ActionSDK.ActionEnum;
import com.telvalix.xiazmsuperslide.ActionSDK.AddActionActivity;
import com.telvalix.xiazmsuperslide.Activity.MainActivity;
import com.telvalix.xiazmsuperslide.Bean.BindBean;
import com.telvalix.xiazmsuperslide.Bean.BindBeanSqlUtil;
import com.telvalix.xiazmsuperslide.Bean.DetailBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindingsTest extends AppTest {
    /**
     * The same singleton the activities write through, so reads here see their changes without
     * reopening anything.
     */
    private final BindBeanSqlUtil db = BindBeanSqlUtil.getInstance();

    private static void pick(int option, View cell) {
        cell.performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item at option; YYSDK.showPopup uses each
        // item's index as its id, so the tests use 0 to edit, 1 to rename and 2 to delete.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(option));
    }

    private static void rename(String name) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText(name);
        // The text is set before the click so the positive button reads the new name.
        confirm();
    }

    private static void chooseApp(String label) {
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < apps.getCount(); i++) {
            // Compares each row's toString with the label and clicks every row that matches, not
            // just the first.
            if (label.equals(apps.getItemAtPosition(i).toString())) {
                apps.performItemClick(null, i, 0);
            }
        }
    }

    @Test
    public void gridShowsBindingsThenTheAddTile() {
        MainActivity activity = startMain();
        assertEquals("全屏截图", ((TextView) cell(activity, 0).findViewById(R.id.id_action_name)).getText().toString());
        // A binding cell hides the add button, while position 4, after the four defaults, is the
        // add tile.
        assertEquals(View.GONE, cell(activity, 0).findViewById(R.id.bt_add).getVisibility());
        assertEquals(View.VISIBLE, cell(activity, 4).findViewById(R.id.bt_add).getVisibility());
        // While bindings exist, the empty-state view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void longPressEditsRenamesAndDeletesThenTheEmptyListCanAdd() {
        installApp("com.example.notes", "便签");
        installApp("com.example.music", "音乐");
        startMain();
        // Added after the first start has written the defaults, so this app binding takes position
        // 4 once the second start shows the grid.
        db.add(new BindBean(null, "app", "便签", 4, "", ActionEnum.APP_OPEN, new DetailBean("com.example.notes")));
        MainActivity activity = startMain();

        pick(0, cell(activity, 0));
        // A default tool binding has nothing to edit, so option 0 only shows a toast.
        assertEquals("该指令无属性可以编辑", toast());
        pick(0, cell(activity, 4));
        // Choosing another app replaces both the stored package and the display name.
        chooseApp("音乐");
        assertEquals("com.example.music", db.searchByID("app").getDetailBean().getPack_name());
        assertEquals("音乐", db.searchByID("app").getBindName());
        pick(1, cell(activity, 4));
        // A name of only a space counts as empty and is refused with a toast.
        rename(" ");
        assertEquals("内容不能为空", toast());
        pick(1, cell(activity, 4));
        rename("听歌");
        assertEquals("听歌", db.searchByID("app").getBindName());

        // Each delete moves the next binding into position 0 of the same grid, so five deletes at
        // position 0 remove all five rows.
        for (int i = 0; i < 5; i++) {
            pick(2, cell(activity, 0));
        }
        assertTrue(db.searchAll().isEmpty());
        activity = startMain();
        assertEquals(View.VISIBLE, cell(activity, 0).findViewById(R.id.bt_add).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        // An install time of now keeps the user in the trial, so the add button opens the add
        // screen instead of the pay prompt.
        installedMinutesAgo(0);
        activity.findViewById(R.id.id_add).performClick();
        assertEquals(AddActionActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void addScreenSearchesTogglesAndAddsAnApp() {
        installApp("com.example.notes", "便签");
        startMain();
        AddActionActivity add = Robolectric.buildActivity(AddActionActivity.class).setup().get();
        ListView list = add.findViewById(R.id.id_listview);
        EditText search = add.findViewById(R.id.id_my_search_view);
        search.setText("扫一扫");
        // The search narrows the six entries to those that match, here two; clearing it brings
        // back all six.
        assertEquals(2, list.getCount());
        search.setText("");
        assertEquals(6, list.getCount());

        // Entry 1 is the lock tool, already bound by the defaults and so shown checked; one click
        // unbinds it and a second binds it again under its default name.
        View lock = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.id_checked).getVisibility());
        lock.performClick();
        assertNull(db.searchByID("TOOL_LOCK"));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.id_unchecked).getVisibility());
        lock.performClick();
        assertEquals("一键锁屏", db.searchByID("TOOL_LOCK").getBindName());

        // The last entry opens the app chooser; choosing an app appends a binding and finishes the
        // add screen.
        list.getAdapter().getView(5, null, list).performClick();
        chooseApp("便签");
        List<BindBean> all = db.searchAll();
        assertEquals("便签", all.get(all.size() - 1).getBindName());
        assertTrue(add.isFinishing());
    }

    @Test
    public void addReplacesTheRowWithTheSameIdOrBindIdAndDeleteRemovesIt() {
        db.add(new BindBean(null, "a", "one", 0, "", ActionEnum.TOOL_FLASH, null));
        // A second add with the same bindID leaves one row that holds the later name.
        db.add(new BindBean(null, "a", "two", 0, "", ActionEnum.TOOL_FLASH, null));
        BindBean stored = db.searchByID("a");
        assertEquals("two", stored.getBindName());
        // An add that carries an existing row id replaces that row even though its bindID differs,
        // so "a" is gone and one row remains.
        db.add(new BindBean(stored.getId(), "b", "three", 1, "", ActionEnum.TOOL_LOCK, null));
        assertNull(db.searchByID("a"));
        assertEquals(1, db.searchAll().size());
        db.delByID("b");
        assertTrue(db.searchAll().isEmpty());
    }
}
