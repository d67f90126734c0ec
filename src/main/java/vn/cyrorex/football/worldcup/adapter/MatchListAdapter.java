/*
 * Backs a plain ListView of matches: callers fill it with addItem and clear, then must call
 * notifyDataSetChanged themselves since neither does. getView inflates a row once, keeps a
 * MatchItemViewHolder in its tag, and rebinds the holder and the alternating background on every
 * call. Team names come from MyApplication.mData, so the tournament data must be loaded before
 * rows are drawn.
 */
package vn.cyrorex.football.worldcup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.data.model.Match;

/**
 * Flat list of matches. Even rows take the colour given to the constructor, odd rows white.
 */
public class MatchListAdapter extends BaseAdapter implements ListAdapter {
    private Context mContext;
    private int mColorId;
    /**
     * Kept in the order added; nothing here sorts it.
     */
    private ArrayList<Match> mData = new ArrayList<Match>();
    private LayoutInflater mInflater;

    public MatchListAdapter(Context ctx, int colorId) {
        mContext = ctx;
        mColorId = colorId;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(Match match) {
        mData.add(match);
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Match getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items are inserted or removed.
        return position;
    }

    /**
     * Also serves the child rows of the expandable match lists.
     */
    public static class MatchItemViewHolder {
        private Context _context;
        private TextView matchDateTV;
        private TextView teamName1TV;
        private TextView teamName2TV;
        private ImageView teamFlag1IV;
        private ImageView teamFlag2IV;
        private TextView finalTimeScoreTV;

        public MatchItemViewHolder(Context ctx) {
            _context = ctx;
        }

        /**
         * Must run once on an inflated row before populateView, which uses the looked-up views.
         */
        public void bindView(View root) {
            matchDateTV = (TextView)root.findViewById(R.id.matchDateTV);
            teamName1TV = (TextView)root.findViewById(R.id.teamName1TV);
            teamName2TV = (TextView)root.findViewById(R.id.teamName2TV);
            teamFlag1IV = (ImageView)root.findViewById(R.id.teamFlag1IV);
            teamFlag2IV = (ImageView)root.findViewById(R.id.teamFlag2IV);
            finalTimeScoreTV = (TextView)root.findViewById(R.id.finalTimeScoreTV);
        }

        /**
         * Flags are resolved to drawable resource ids by the Match with this holder's context, and
         * the score text is whatever getFinalTimeScore gives.
         */
        public void populateView(Match match) {
            matchDateTV.setText(match.getDateTimeStr());
            // Passes the shared tournament data so the match can look up its team names.
            teamName1TV.setText(match.getTeam1Name(MyApplication.mData));
            teamName2TV.setText(match.getTeam2Name(MyApplication.mData));
            teamFlag1IV.setImageDrawable(_context.getResources().getDrawable(match.getTeam1FlagId(_context)));
            teamFlag2IV.setImageDrawable(_context.getResources().getDrawable(match.getTeam2FlagId(_context)));
            finalTimeScoreTV.setText(match.getFinalTimeScore());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchItemViewHolder holder;
        if (convertView == null) {
            holder = new MatchItemViewHolder(mContext);
            // Inflated without a parent; the list lays the row out when it is returned.
            convertView = mInflater.inflate(R.layout.match_list_item, null);
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MatchItemViewHolder)convertView.getTag();
        }

        holder.populateView(getItem(position));

        // Position 0 takes mColorId, 1 white, 2 mColorId again. Set on every call because a
        // recycled row keeps the colour of the position it last showed, e.g. a white row from
        // position 3 reused at position 4.
        int colorId = position % 2 == 0 ? mColorId : R.color.white;
        convertView.setBackgroundColor(mContext.getResources().getColor(colorId));
        return convertView;
    }
}
