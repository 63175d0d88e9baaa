/*
 * Builds the horizontal menu for a floating ball: a GridView with one column per item, 50 dp wide
 * per item, inside a container whose gravity can be set left or right. Items come from the
 * callback's onInitMenuData. The inner adapter inflates each cell, shows either a remote icon or a
 * bundled drawable chosen by jump type, and forwards clicks to onMenuItemClick. contentView is the
 * public root of the inflated layout.
 */
package cn.draritro.gamesdk.k3.ui.floatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.gamesdk.k3.http.ImageLoaderUtils;
import cn.draritro.gamesdk.k3.util.ResUtils;

import java.util.ArrayList;

public class K3FloatingBallMenu {

    private K3FloatingBallMenuCallback mMenuCallback;
    private ArrayList<K3FloatingBallMenuItem> mMenuItems;
    private GridView menuView;
    public View contentView;

    private LinearLayout containerLayout;

    private Context mContext;

    public K3FloatingBallMenu(Context context, K3FloatingBallMenuCallback menuCallback) {

        mContext = context;
        mMenuCallback = menuCallback;

        // initView must run first because initData needs menuView. onInitMenuData is called once
        // in each, so the width comes from the first list and the columns and cells from the
        // second. Both calls should return the same number of items.
        initView(context);
        initData(context);
    }

    private int dip2Px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adds 0.5 before truncating, to round to nearest. For example, 150 dp at density 2.0
        // gives 300.5, stored as 300.
        return (int) (dip * scale + 0.5f);
    }

    private void initData(Context context) {
        mMenuItems = mMenuCallback.onInitMenuData();
        menuView.setNumColumns(mMenuItems.size());
        menuView.setAdapter(new K3FloatingBallMenuAdapter(context, mMenuItems));
    }


    private void initView(Context context) {
        int resId = ResUtils.getViewId(context, "kkk_floating_ball_menu", "layout");
        contentView = LayoutInflater.from(context).inflate(resId, null);
        menuView = (GridView) contentView.findViewById(ResUtils.getViewId(context, "kkk_fb_menu", "id"));
        int menuSize = mMenuCallback.onInitMenuData().size();
        // Each item gets 50 dp, so three items make a grid 150 dp wide.
        int menuWidth = dip2Px(context, menuSize * 50);
        menuView.setLayoutParams(new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        containerLayout = (LinearLayout) contentView.findViewById(ResUtils.getViewId(context, "kkk_fb_container", "id"));
        // Starts right-aligned; updateLayout switches between right and left.
        containerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    private void updateViewBackground(boolean right) {
    }

    /**
     * Both branches bring the grid to the front. Only the horizontal gravity differs, following
     * the side given by right.
     */
    void updateLayout(boolean right) {
        if (right) {
            menuView.bringToFront();
            containerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            menuView.bringToFront();
            containerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        updateViewBackground(right);
    }

    public interface K3FloatingBallMenuCallback {
        ArrayList<K3FloatingBallMenuItem> onInitMenuData();

        void onMenuItemClick(K3FloatingBallMenuItem item, int position);

        void onDismissMenu();
    }

    private class K3FloatingBallMenuAdapter extends BaseAdapter {
        Context context;
        ArrayList<K3FloatingBallMenuItem> items;

        ImageView ivIcon;
        TextView tvDesc;

        private K3FloatingBallMenuAdapter(Context context, ArrayList<K3FloatingBallMenuItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call and convertView is ignored, so ivIcon and
            // tvDesc only hold the latest cell's views.
            final K3FloatingBallMenuItem item = items.get(position);

            int viewID = ResUtils.getViewId(context, "kkk_float_window_item", "layout");
            View view = View.inflate(context, viewID, null);
            ivIcon = (ImageView) view.findViewById(ResUtils.getViewId(context, "kkk_fw_item_icon", "id"));
            tvDesc = (TextView) view.findViewById(ResUtils.getViewId(context, "kkk_fw_item_desc", "id"));

            // Without an icon URL the jump type is parsed as an integer, so a non-numeric type
            // throws NumberFormatException. Types 1 and 3 pick a bundled drawable as the
            // background.
            if (TextUtils.isEmpty(item.getMenuIconUrl())) {
                String resName = "";
                switch (Integer.valueOf(item.getMenuJumpType())) {
                    case 1:
                        resName = "kkk_fw_community_img";
                        break;
                    case 3:
                        resName = "kkk_fw_account_img";
                        break;
                }
                int bgResId = ResUtils.getViewId(context, resName, "drawable");
                ivIcon.setBackgroundResource(bgResId);
            } else {
                // Otherwise ImageLoaderUtils fetches the icon from the URL into the image view,
                // with PNG as the compress format.
                ImageLoaderUtils.loadImage(context, ivIcon, item.getMenuIconUrl(), false, Bitmap.CompressFormat.PNG);
            }
            tvDesc.setText(item.getName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the cell's index in the item list the callback supplied.
                    mMenuCallback.onMenuItemClick(item, position);
                }
            });

            return view;
        }
    }

    /**
     * Plain holder for one menu entry. The jump type is a numeric string, which the adapter
     * parses.
     */
    public static class K3FloatingBallMenuItem {

        String menuJumpType;
        String name;
        String menuIconUrl;
        String url;

        public K3FloatingBallMenuItem(String menuJumpType, String name, String menuIconUrl, String url) {
            this.menuJumpType = menuJumpType;
            this.name = name;
            this.menuIconUrl = menuIconUrl;
            this.url = url;
        }

        public String getMenuJumpType() {
            return menuJumpType;
        }

        public String getName() {
            return name;
        }

        public String getMenuIconUrl() {
            return menuIconUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
