/*
 * Binds parsed agent entries to agent_item rows, showing shop, name, address and phone. The
 * address is underlined, and tapping it opens a Baidu web geocoder page. The entry's stored
 * coordinates are first converted with map_tx2bd and then put into the page URL. An entry with uid
 * "10000" is the head-company fallback from AgentActivity and also shows the not-found notice.
 */
package ug.smart.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import ug.smart.shopurluq.R;

public class AgentAdapter extends BaseQuickAdapter<AgentItem.AgentEntity, BaseViewHolder> {
    /**
     * Used only to start the map activity from a click.
     */
    public Context mContext;

    public AgentAdapter(Context context,int layoutResId, List<AgentItem.AgentEntity> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final AgentItem.AgentEntity entity) {
        helper.setText(R.id.tv_shop, entity.getStore_name());
        helper.setText(R.id.tv_head, entity.getTruename());
        helper.setText(R.id.tv_location, entity.getAddress());
        helper.setText(R.id.tv_phone, entity.getMobile());
        // "10000" must match the uid in AgentActivity.CompanyInfo. A real agent with that uid
        // would also show the notice.
        if(entity.getUid().equals("10000"))
            helper.setVisible(R.id.tv_not_found,true);

        TextView addressItem = helper.findView(R.id.tv_location);
        // The underline marks the address as the tappable field.
        addressItem.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        addressItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    double[] loc;
                    // parseDouble throws NumberFormatException on empty or non-numeric lat or lng,
                    // and that happens inside the click handler.
                    loc = map_tx2bd(Double.parseDouble(entity.getLat()), Double.parseDouble(entity.getLng()));
                    // The converted lat and lng fill the location parameter in that order.
                    // coord_type bd09ll declares them as BD-09.
                    final String url = String.format("http://api.map.baidu.com/geocoder?location=%s,%s&coord_type=bd09ll&output=html&src=webapp.baidu.openAPIdemo", loc[0], loc[1]);
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // ACTION_VIEW on an http URI is handled by whatever app the system resolves,
                    // typically a browser.
                    mContext.startActivity(it);
            }
        });
    }

    // Converts GCJ-02 (Tencent) coordinates to BD-09 (Baidu), returned as {lat, lng}
    public static double[] map_tx2bd(double gcj02_lat, double gcj02_lng){
        // Worked through for lat 40, lng 80: z is √(80²+40²) ≈ 89.443 plus a tiny sine term, and
        // theta is atan2(40, 80) ≈ 0.4636 plus a tiny cosine term. Rebuilding x and y from z and
        // theta gives back about (80, 40). Adding the fixed offsets then yields about lat 40.006,
        // lng 80.0065.
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = gcj02_lng, y = gcj02_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd09_lng = z * Math.cos(theta) + 0.0065;
        double bd09_lat = z * Math.sin(theta) + 0.006;
        // The result is ordered latitude first, the reverse of the x/y order used inside.
        return new double[]{bd09_lat, bd09_lng};
    }
}
