package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * appcompat's popup menu, with its item clicks handed to menuItemListener.
 */
public class PopupMenu {

    public interface PopupMenuItemListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public final Context context;
    public final androidx.appcompat.widget.PopupMenu popup;
    public final Menu menu;
    public PopupMenuItemListener menuItemListener;

    public PopupMenu(Context context, View anchor) {
        this.context = context;
        popup = new androidx.appcompat.widget.PopupMenu(context, anchor);
        menu = popup.getMenu();
        popup.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuItemListener != null && menuItemListener.onMenuItemClick(item);
            }
        });
    }
}
