/*
 * Shows the details of one match: the id comes from the fragment arguments, a MatchData document
 * is fetched through CUrl, and its first MatchDetail fills a header and five lists. These lists
 * are goals, starting lineups, substitutes, cards and substitutions. A load first gets a cached
 * response, which is shown unless the load was forced, and then a network response, which replaces
 * it. The fields isNetworkRequestRunning and reqTag keep one request in flight at a time and let
 * onDetach cancel it. The fragment listens on the default EventBus from onCreateView to
 * onDestroyView, and each RefreshMatchDetailEvent starts a forced reload.
 */
package vn.cyrorex.football.worldcup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.UUID;

import vn.cyrorex.football.worldcup.MyApplication;
import vn.cyrorex.football.worldcup.R;
import vn.cyrorex.football.worldcup.activity.MatchDetailActivity;
import vn.cyrorex.football.worldcup.data.MatchData;
import vn.cyrorex.football.worldcup.data.model.Match;
import vn.cyrorex.football.worldcup.data.model.match.Card;
import vn.cyrorex.football.worldcup.data.model.match.Goal;
import vn.cyrorex.football.worldcup.data.model.match.GoalType;
import vn.cyrorex.football.worldcup.data.model.match.MatchDetail;
import vn.cyrorex.football.worldcup.data.model.match.MatchEventBase;
import vn.cyrorex.football.worldcup.data.model.match.Substitution;
import vn.cyrorex.football.worldcup.data.model.match.TeamPlayer;
import vn.cyrorex.football.worldcup.event.RefreshMatchDetailEvent;
import vn.cyrorex.football.worldcup.helper.DimenHelper;
import vn.cyrorex.football.worldcup.helper.FeedbackUtils;
import vn.cyrorex.football.worldcup.network.CUrl;

public class MatchDetailFragment extends Fragment {
    protected static final String TAG = MatchDetailFragment.class.getSimpleName();
    private Context mContext;
    /**
     * Match id read from the arguments in onCreateView and reused by every later load, including
     * refreshes.
     */
    private int mMatchFifaId;
    /**
     * Tag of the most recent request, so that onDetach cancels only that one; it stays empty until
     * the first load.
     */
    private String reqTag = "";
    /**
     * Guard that makes loadMatchDetails drop a new call while one is pending; set just before
     * CUrl.get and cleared only in onResponse.
     */
    private boolean isNetworkRequestRunning = false;

    /**
     * Inflater kept from onCreateView because the fill methods inflate row layouts long after
     * onCreateView has returned.
     */
    private LayoutInflater mInflater;

    // UI elements
    private TextView matchDateTV;
    private TextView teamName1TV;
    private TextView teamName2TV;
    private ImageView teamFlag1IV;
    private ImageView teamFlag2IV;
    private TextView finalTimeScoreTV;
    private TextView halfTimeScoreTV;

    private LinearLayout goalsRoot;
    private LinearLayout lineupRoot;
    private LinearLayout substitutesRoot;
    private LinearLayout cardsRoot;
    private LinearLayout substitutionsRoot;

    /**
     * Container of all match content; bindView hides it and updateView shows it, so an empty
     * screen stays blank until data arrives.
     */
    private LinearLayout main_layout;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Stored before the load starts, since a cached response may call the fill methods, and
        // they inflate rows with it.
        mInflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_match_detail,
                container, false);

        // The hosting activity must pass ARG_MATCH_ID; Bundle.getInt yields 0 when the key is
        // absent, and that 0 would then be requested as a match id.
        mMatchFifaId = getArguments().getInt(MatchDetailActivity.ARG_MATCH_ID);

        bindView(rootView);

        // The application context is used for CUrl and for toasts, so those calls do not hold on
        // to the activity.
        mContext = getActivity().getApplicationContext();
        // Reset here because onDetach cancels a pending request without clearing the flag, and a
        // stale true would block every load of a recreated view.
        isNetworkRequestRunning = false;
        // Not forced, so a cached copy can fill the screen at once while the network request runs.
        loadMatchDetails(mMatchFifaId, false);
        // register for refresh events
        EventBus.getDefault().register(this);
        return rootView;
    }

    // reload the match details from the network when a refresh is requested
    public void onEvent(RefreshMatchDetailEvent event) {
        // Forced, so the cached response is skipped and the spinner stays until the network
        // answers; if a load is still pending, loadMatchDetails ignores this event.
        loadMatchDetails(mMatchFifaId, true);
    }

    @Override
    public void onDetach() {
        // Cancels only while a request is pending; the flag is not cleared here, and onCreateView
        // resets it if the view is made again.
        if (isNetworkRequestRunning) {
            CUrl.cancelRequestByTag(reqTag);
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so refresh events stop once the view is
        // gone, and a view made again registers anew.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Hides the activity's indeterminate progress indicator if the fragment
     * is still attached to an activity.
     */
    protected void unsetProgressBarIndeterminate() {
        if (getActivity() != null)
            getActivity().setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Starts one request for the match. The cache callback shows stored data unless forceNetwork
     * is set, and the network callback replaces it and clears the busy flag.
     */
    private void loadMatchDetails(int matchFifaId, boolean forceNetwork) {
        // Drops overlapping loads, for example a refresh event that arrives before the first
        // response; the earlier request's callbacks still update the screen.
        if (isNetworkRequestRunning) {
            Log.w(TAG, "Another request is in progress");
            return;
        }

        String url = MatchData.getMatchUrl(matchFifaId);

        // Needs an attached activity. Loads start from onCreateView or from refresh events, and
        // those arrive only until onDestroyView unregisters.
        getActivity().setProgressBarIndeterminateVisibility(true);

        // A fresh random tag per request lets cancelRequestByTag in onDetach reach exactly the
        // request started last.
        reqTag = UUID.randomUUID().toString();

        // Set before the call so that a callback arriving at any point finds the flag already true
        // and can clear it.
        isNetworkRequestRunning = true;
        CUrl.get(
                mContext,
                url,
                MatchData.class,
                new CUrl.CUrlJsonCallback<MatchData>() {

                    @Override
                    public void onCacheResponse(MatchData response) {
                        // On a forced refresh the cached copy is ignored and the spinner is left
                        // running, so the user sees it until fresh data arrives.
                        if (!forceNetwork) {
                            unsetProgressBarIndeterminate();
                            // A cache miss gives null; the spinner is already hidden, and the view
                            // stays as bindView left it until the network responds.
                            if (response != null) {
                                Log.i(TAG, "Cached data found! ");
                                updateData(response);
                            }
                        }
                    }

                    @Override
                    public void onResponse(MatchData response) {
                        // Hidden on both outcomes, so a failed network load never leaves the
                        // spinner turning.
                        unsetProgressBarIndeterminate();

                        // A null response means the network load failed; clearing the flag lets a
                        // later refresh retry, and whatever the cache callback drew stays on
                        // screen.
                        if (response == null) {
                            isNetworkRequestRunning = false;
                            String msg = "Cannot load data from network";
                            msg += ", used cached data. Data may be outdated!";
                            Log.w(TAG, msg);
                            FeedbackUtils.showToast(mContext, msg, Toast.LENGTH_SHORT);
                        } else {
                            Log.i(TAG, "Network data loaded");
                            isNetworkRequestRunning = false;
                            // Network data goes through the same updateData path as cached data;
                            // the fill methods clear their lists first, so rows are replaced, not
                            // added twice.
                            updateData(response);
                            FeedbackUtils.showToast(mContext, "Data is updated!", Toast.LENGTH_SHORT);
                        }
                    }
                }, getActivity(), reqTag
                );
    }

    protected void updateData(MatchData data) {
        // Callbacks can arrive after the fragment has left its activity, and the resource lookups
        // in updateView need an attached fragment.
        if (getActivity() == null) {
            // cannot update when the fragment is not attached to an activity
            return;
        }
        // No match in the response hides the whole content area and shows a long toast instead of
        // leaving stale rows visible.
        if (data.matches == null || data.matches.size() < 1) {
            main_layout.setVisibility(View.GONE);
            FeedbackUtils.showToast(mContext, "Chưa có dữ liệu cập nhật về trận đấu hoặc kết nối mạng không thành công", Toast.LENGTH_LONG );
            return;
        }

        // Only the first MatchDetail is used; any further entries in the list are ignored.
        MatchDetail matchDetail = data.matches.get(0);
        updateView(matchDetail);
    }


    private void bindView(View root) {
        Log.i(TAG, "Match selected: " + mMatchFifaId);

        // get reference to UI elements
        matchDateTV = (TextView) root.findViewById(R.id.matchDateTV);
        teamName1TV = (TextView) root.findViewById(R.id.teamName1TV);
        teamName2TV = (TextView) root.findViewById(R.id.teamName2TV);
        teamFlag1IV = (ImageView) root.findViewById(R.id.teamFlag1IV);
        teamFlag2IV = (ImageView) root.findViewById(R.id.teamFlag2IV);
        finalTimeScoreTV = (TextView) root.findViewById(R.id.finalTimeScoreTV);
        halfTimeScoreTV = (TextView) root.findViewById(R.id.halfTimeScoreTV);

        goalsRoot = (LinearLayout) root.findViewById(R.id.goalsRoot);

        lineupRoot = (LinearLayout) root.findViewById(R.id.lineupRoot);
        substitutesRoot = (LinearLayout) root.findViewById(R.id.substitutesRoot);

        cardsRoot = (LinearLayout) root.findViewById(R.id.cardsRoot);
        substitutionsRoot = (LinearLayout) root.findViewById(R.id.substitutionsRoot);

        main_layout = (LinearLayout) root.findViewById(R.id.main_layout);
        // Kept hidden until updateView runs, so empty text views and flags are never shown.
        main_layout.setVisibility(View.GONE);
    }

    protected void updateView(MatchDetail matchDetail) {
        // Made visible before the lookup below, so if the match is unknown the content area shows
        // but keeps its previous or empty values.
        main_layout.setVisibility(View.VISIBLE);

        // The header comes from the app-wide match list, not from the response; the response only
        // supplies the id and the date.
        Match match = MyApplication.mData.findMatchById(matchDetail.id);
        if (match == null) {
            return;
        }

        // Writes the fetched date into the shared Match object, so other screens reading the same
        // object see the updated date too.
        match.dateTime = matchDetail.dateTime;
        matchDateTV.setText(MyApplication.mData.getLocalDate(match.getDateTimeStr()));
        teamName1TV.setText(match.getTeam1Name(MyApplication.mData));
        teamName2TV.setText(match.getTeam2Name(MyApplication.mData));
        // Each flag is a drawable resource id that the Match resolves with the context; the scores
        // below are also read from that Match.
        teamFlag1IV.setImageDrawable(this.getResources().getDrawable(
                match.getTeam1FlagId(mContext)));
        teamFlag2IV.setImageDrawable(this.getResources().getDrawable(
                match.getTeam2FlagId(mContext)));
        finalTimeScoreTV.setText(match.getFinalTimeScore());
        halfTimeScoreTV.setText(match.getHalfTimeScore());

        // Each fill method clears its own container before adding rows, so calling updateView
        // again on new data replaces the lists.
        fillGoalsInfo(matchDetail);

        // fill lineup information
        fillLineupInfo(matchDetail, true);
        // fill substitutes information
        fillLineupInfo(matchDetail, false);

        fillCardsInfo(matchDetail);
        fillSubstitutionsInfo(matchDetail);
    }


    /**
     * Adds one row per goal in the order getSortedGoals gives, placing each row on the side of the
     * team the goal counts for.
     */
    private void fillGoalsInfo(MatchDetail matchDetail) {

        // Returns before clearing, so when the detail has no goal data any rows from an earlier
        // update stay in place.
        if (matchDetail.events == null || matchDetail.events.goals == null) {
            return;
        }

        goalsRoot.removeAllViews();
        for (Goal goal : matchDetail.events.getSortedGoals()) {
            String team1Player = matchDetail.findTeam1Player(goal.playerId);
            String team2Player = matchDetail.findTeam2Player(goal.playerId);

            String playerName = null;
            RelativeLayout goalLayout = null;
            // The player is looked up in team 1 first; a normal goal by a team 1 player goes left,
            // but an own goal by that player counts for team 2 and goes right.
            if (team1Player != null) {
                playerName = team1Player;
                if (goal.type == GoalType.OWN_GOAL) {
                    // on the right
                    goalLayout = (RelativeLayout) mInflater.inflate(R.layout.match_detail_goal_item_right, null);
                } else {
                    // on the left
                    goalLayout = (RelativeLayout) mInflater.inflate(R.layout.match_detail_goal_item_left, null);
                }
            } else if (team2Player != null) {
                // Mirror of the case above: a team 2 scorer goes right, a team 2 own goal goes
                // left.
                playerName = team2Player;
                if (goal.type == GoalType.OWN_GOAL) {
                    // on the left
                    goalLayout = (RelativeLayout) mInflater.inflate(R.layout.match_detail_goal_item_left, null);
                } else {
                    // on the right
                    goalLayout = (RelativeLayout) mInflater.inflate(R.layout.match_detail_goal_item_right, null);
                }
            }

            // A scorer found in neither team leaves goalLayout null, and that goal gets no row.
            if (goalLayout != null) {
                TextView goalMinuteTV = (TextView) goalLayout.findViewById(R.id.goals_minute);
                TextView goalPlayerTV = (TextView) goalLayout.findViewById(R.id.goals_player);
                ImageView goalIconIV = (ImageView) goalLayout.findViewById(R.id.goals_icon);

                goalPlayerTV.setText(playerName);
                // Minute shown in parentheses with an apostrophe; a goal whose time reports minute
                // 45 reads "(45')".
                goalMinuteTV.setText("(" + goal.time.getMinute() + "')");

                // set the goal icon type
                switch (goal.type) {
                    case GOAL:
                        goalIconIV.setImageDrawable(this.getResources()
                                .getDrawable(R.drawable.ic_details_goal));
                        break;
                    case OWN_GOAL:
                        goalIconIV.setImageDrawable(this.getResources()
                                .getDrawable(R.drawable.ic_details_own_goal));
                        break;
                    case PENALTY:
                        goalIconIV.setImageDrawable(this.getResources()
                                .getDrawable(R.drawable.ic_details_penalty));
                        break;
                }
                // Add the view
                goalsRoot.addView(goalLayout);
            }
        }
    }


    /**
     * Adds one row per substitution in sorted order, on the left for team 1 and on the right for
     * team 2, with rows striped by position.
     */
    private void fillSubstitutionsInfo(MatchDetail matchDetail) {
        if (matchDetail.events == null || matchDetail.events.substitutions == null) {
            return;
        }

        substitutionsRoot.removeAllViews();

        // Counts added rows only, so the stripes stay alternating even if a row were ever skipped.
        int i = 0;
        for (Substitution subst : matchDetail.events.getSortedSubstitutions()) {
            String team1PlayerIn = matchDetail.findTeam1Player(subst.playerInId);
            String team1PlayerOut = matchDetail.findTeam1Player(subst.playerOutId);
            String team2PlayerIn = matchDetail.findTeam2Player(subst.playerInId);
            String team2PlayerOut = matchDetail.findTeam2Player(subst.playerOutId);

            String playerInName;
            String playerOutName;
            LinearLayout substLayout;
            // A substitution is placed by its incoming player alone: when that player is not in
            // team 1 the row goes right and uses team 2's lookups, which may give null names.
            if (team1PlayerIn != null) {
                playerInName = team1PlayerIn;
                playerOutName = team1PlayerOut;
                // on the left
                substLayout = (LinearLayout) mInflater.inflate(R.layout.match_detail_substitution_item_left, null);
            } else {
                playerInName = team2PlayerIn;
                playerOutName = team2PlayerOut;
                // on the right
                substLayout = (LinearLayout) mInflater.inflate(R.layout.match_detail_substitution_item_right, null);
            }
            if (substLayout != null) {
                TextView out_player = (TextView) substLayout.findViewById(R.id.out_player);
                TextView in_player = (TextView) substLayout.findViewById(R.id.in_player);
                TextView subst_minute = (TextView) substLayout.findViewById(R.id.subst_minute);

                in_player.setText(playerInName);
                out_player.setText(playerOutName);
                subst_minute.setText("(" + subst.time.getMinute() + "')");
                // putting alternative colors based on index
                if (i % 2 == 0) {
                    substLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
                } else {
                    substLayout.setBackgroundColor(this.getResources().getColor(R.color.branding2_light));
                }
                i++;
                substitutionsRoot.addView(substLayout);
            }
        }
    }

    /**
     * Adds one row per card in sorted order, left for team 1 and right for team 2, with the same
     * white and light striping as substitutions but a different light color.
     */
    private void fillCardsInfo(MatchDetail matchDetail) {
        if (matchDetail.events == null || matchDetail.events.cards == null) {
            return;
        }

        cardsRoot.removeAllViews();
        // Incremented only when a row is added, so a card whose player is in neither team does not
        // break the alternating colors.
        int i = 0;
        for (Card card : matchDetail.events.getSortedCards()) {
            String team1Player = matchDetail.findTeam1Player(card.playerId);
            String team2Player = matchDetail.findTeam2Player(card.playerId);

            String playerName = null;
            RelativeLayout cardLayout = null;
            // Team 1 is checked first; if a player id were in both teams the card would go left.
            if (team1Player != null) {
                playerName = team1Player;
                // on the left
                cardLayout = (RelativeLayout) mInflater.inflate(R.layout.match_detail_card_item_left, null);
            } else if (team2Player != null) {
                playerName = team2Player;
                // on the right
                cardLayout = (RelativeLayout) mInflater.inflate(R.layout.match_detail_card_item_right, null);
            }

            if (cardLayout != null) {
                TextView minuteTV = (TextView) cardLayout.findViewById(R.id.card_minute);
                TextView playerTV = (TextView) cardLayout.findViewById(R.id.card_player);
                ImageView cardIconIV = (ImageView) cardLayout.findViewById(R.id.card_icon);

                playerTV.setText(playerName);
                minuteTV.setText("(" + card.time.getMinute() + "')");

                // Red, yellow and second-yellow cards each map to their own icon; other types
                // leave the layout's default icon.
                switch (card.type) {
                    case RED:
                        // the red card
                        cardIconIV.setImageDrawable(this.getResources()
                                .getDrawable(R.drawable.ic_details_red_card));
                        break;
                    case YELLOW:
                        // the yellow card
                        cardIconIV.setImageDrawable(this.getResources()
                                .getDrawable(R.drawable.ic_details_yellow_card));
                        break;
                    case YELLOW2RED:
                        // the yellow2red card
                        cardIconIV.setImageDrawable(this.getResources()
                                .getDrawable(R.drawable.ic_details_yellow_red_card));
                        break;
                }
                // putting alternative colors based on index
                if (i % 2 == 0) {
                    cardLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
                } else {
                    cardLayout.setBackgroundColor(this.getResources().getColor(R.color.branding1_light));
                }
                i++;
                cardsRoot.addView(cardLayout);
            }
        }
    }

    /**
     * Builds one row per index with team 1's player on the left and team 2's on the right, adding
     * under each name the minute and icon of every event for that player.
     */
    private void fillLineupInfo(MatchDetail matchDetail, boolean isLineUp) {
        // Returns without clearing, so missing team data leaves the rows of an earlier update in
        // place.
        if (matchDetail.team1 == null || matchDetail.team2 == null) {
            return;
        }

        ArrayList<TeamPlayer> team1Players;
        ArrayList<TeamPlayer> team2Players;

        // The target container is cleared before the list null check below, so a missing lineup or
        // substitutes list leaves that section empty rather than stale.
        if (isLineUp) {
            team1Players = matchDetail.team1.lineup;
            team2Players = matchDetail.team2.lineup;

            lineupRoot.removeAllViews();
        } else {
            team1Players = matchDetail.team1.substitutes;
            team2Players = matchDetail.team2.substitutes;

            substitutesRoot.removeAllViews();
        }

        if (team1Players == null || team2Players == null) {
            return;
        }

        int c1 = team1Players.size();
        int c2 = team2Players.size();

        // Rows run to the longer list: with 11 players on one side and 12 on the other there are
        // 12 rows, and row 12 shows only the longer side.
        int count = (c1 > c2) ? c1 : c2;
        for (int i = 0; i < count; i++) {
            TeamPlayer player1 = null;
            if (i < c1) {
                player1 = team1Players.get(i);
            }

            TeamPlayer player2 = null;
            if (i < c2) {
                player2 = team2Players.get(i);
            }

            // Each row is inflated new, so views created below for one player never carry over
            // into another row.
            LinearLayout lineupLayout = (LinearLayout) mInflater.inflate(
                    R.layout.match_detail_lineup_item,
                    null);
            LinearLayout player1_layout = (LinearLayout) lineupLayout
                    .findViewById(R.id.team1_layout);
            LinearLayout player2_layout = (LinearLayout) lineupLayout
                    .findViewById(R.id.team2_layout);
            TextView player1_number = (TextView) lineupLayout
                    .findViewById(R.id.player1_number);
            TextView player2_number = (TextView) lineupLayout
                    .findViewById(R.id.player2_number);
            TextView player1_name = (TextView) lineupLayout
                    .findViewById(R.id.player1_name);
            TextView player2_name = (TextView) lineupLayout
                    .findViewById(R.id.player2_name);

            // layouts for the events of players
            LinearLayout player1_line2 = (LinearLayout) lineupLayout
                    .findViewById(R.id.team1_line2_layout);
            LinearLayout player2_line2 = (LinearLayout) lineupLayout
                    .findViewById(R.id.team2_line2_layout);

            // Both sides start hidden and are shown only when a player exists at this index, which
            // blanks the shorter team's side in the extra rows.
            player1_layout.setVisibility(View.GONE);
            player2_layout.setVisibility(View.GONE);

            if (player1 != null) {
                player1_layout.setVisibility(View.VISIBLE);
                player1_number.setText("" + player1.bibNumber);
                player1_name.setText(player1.name);
                // add events if there are any
                if (matchDetail.events != null) {
                    // getPlayerEvent is queried by player id, so goals, cards and substitutions of
                    // this player all appear on the player's second line in the order it returns.
                    for (MatchEventBase event : matchDetail.events
                            .getPlayerEvent(player1.id)) {
                        // Each event adds a minute label followed by its icon, so two events give
                        // four views: minute, icon, minute, icon.
                        TextView minuteTV = new TextView(mContext);
                        LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        minuteTV.setLayoutParams(wrapContentParams);
                        minuteTV.setTextColor(this.getResources().getColor(R.color.black));
                        minuteTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        minuteTV.setText("(" + event.time.getMinute() + "')");

                        ImageView iconIV = new ImageView(mContext);
                        iconIV.setLayoutParams(wrapContentParams);
                        // The right padding of 3 dip, converted to pixels, separates each icon
                        // from the next event's minute.
                        iconIV.setPadding(0, 0, DimenHelper.dipToPixel(mContext, 3), 0);

                        player1_line2.addView(minuteTV);
                        player1_line2.addView(iconIV);

                        // Default icon for an event that matches none of the cases below.
                        int icResId = R.drawable.ic_details_goal;
                        // get the corresponding resource Id
                        if (event instanceof Substitution) {
                            // The player came on when the event's incoming id equals this player's
                            // id; otherwise this player is the one who went off.
                            if (((Substitution) event).playerInId == player1.id) {
                                // the in icon
                                icResId = R.drawable.ic_details_in_left;
                            } else {
                                // the out icon
                                icResId = R.drawable.ic_details_out_left;
                            }
                        } else if (event instanceof Card) {
                            switch (((Card) event).type) {
                                case RED:
                                    // the red card icon
                                    icResId = R.drawable.ic_details_red_card;
                                    break;
                                case YELLOW:
                                    // the yellow card icon
                                    icResId = R.drawable.ic_details_yellow_card;
                                    break;
                                case YELLOW2RED:
                                    // the yellow2red card
                                    icResId = R.drawable.ic_details_yellow_red_card;
                                    break;
                            }
                        } else if (event instanceof Goal) {
                            switch (((Goal) event).type) {
                                case GOAL:
                                    icResId = R.drawable.ic_details_goal;
                                    break;
                                case OWN_GOAL:
                                    icResId = R.drawable.ic_details_own_goal;
                                    break;
                                case PENALTY:
                                    icResId = R.drawable.ic_details_penalty;
                                    break;
                            }
                        }
                        iconIV.setImageDrawable(this.getResources().getDrawable(
                                icResId));
                    }
                }
            }

            // Same steps as for the left player, but substitutions use the right-facing in and out
            // icons.
            if (player2 != null) {
                player2_layout.setVisibility(View.VISIBLE);
                player2_number.setText("" + player2.bibNumber);
                player2_name.setText(player2.name);
                // add events if there are any
                if (matchDetail.events != null) {
                    for (MatchEventBase event : matchDetail.events
                            .getPlayerEvent(player2.id)) {
                        TextView minuteTV = new TextView(mContext);

                        LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        minuteTV.setLayoutParams(wrapContentParams);
                        minuteTV.setTextColor(this.getResources().getColor(R.color.black));
                        minuteTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        minuteTV.setText("(" + event.time.getMinute() + "')");

                        ImageView iconIV = new ImageView(mContext);
                        iconIV.setLayoutParams(wrapContentParams);
                        iconIV.setPadding(0, 0, DimenHelper.dipToPixel(mContext, 3), 0);

                        player2_line2.addView(minuteTV);
                        player2_line2.addView(iconIV);

                        int icResId = R.drawable.ic_details_goal;
                        // get the corresponding resource Id
                        if (event instanceof Substitution) {
                            // Incoming id equal to this player's id selects the right-side in
                            // icon; any other substitution involving the player selects the out
                            // icon.
                            if (((Substitution) event).playerInId == player2.id) {
                                // the in icon
                                icResId = R.drawable.ic_details_in_right;
                            } else {
                                // the out icon
                                icResId = R.drawable.ic_details_out_right;
                            }
                        } else if (event instanceof Card) {
                            switch (((Card) event).type) {
                                case RED:
                                    // the red card icon
                                    icResId = R.drawable.ic_details_red_card;
                                    break;
                                case YELLOW:
                                    // the yellow card icon
                                    icResId = R.drawable.ic_details_yellow_card;
                                    break;
                                case YELLOW2RED:
                                    // the yellow2red card
                                    icResId = R.drawable.ic_details_yellow_red_card;
                                    break;
                            }
                        } else if (event instanceof Goal) {
                            switch (((Goal) event).type) {
                                case GOAL:
                                    icResId = R.drawable.ic_details_goal;
                                    break;
                                case OWN_GOAL:
                                    icResId = R.drawable.ic_details_own_goal;
                                    break;
                                case PENALTY:
                                    icResId = R.drawable.ic_details_penalty;
                                    break;
                            }
                        }
                        iconIV.setImageDrawable(this.getResources().getDrawable(
                                icResId));
                    }
                }
            }
            // putting alternative colors based on index
            if (i % 2 == 0) {
                // for even lines
                lineupLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
            } else {
                // Odd lineup rows use the first light color and odd substitute rows the second, so
                // the two sections differ; with index 0 white, row 2 of the lineup is the first
                // colored one.
                if (isLineUp) {
                    lineupLayout.setBackgroundColor(this.getResources().getColor(R.color.branding1_light));
                } else {
                    lineupLayout.setBackgroundColor(this.getResources().getColor(R.color.branding2_light));
                }
            }

            // The same row layout serves both sections; isLineUp alone decides which container
            // receives it.
            if (isLineUp) {
                lineupRoot.addView(lineupLayout);
            } else {
                substitutesRoot.addView(lineupLayout);
            }
        }
    }

}
