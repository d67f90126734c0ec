/*
 * Event lists for one match, grouped by kind, with helpers that return them ordered by
 * MatchEventTimeComparator. getPlayerEvent gathers every substitution, card and goal that involves
 * one player into a fresh list, skipping any list that is null, then sorts it by time.
 */
package vn.cyrorex.football.worldcup.data.model.match;

import java.util.ArrayList;
import java.util.Collections;

import vn.cyrorex.football.worldcup.adapter.comparator.MatchEventTimeComparator;

public class MatchEvents {
  public ArrayList<Substitution> substitutions;
  public ArrayList<Goal> goals;
  public ArrayList<Card> cards;

  public ArrayList<MatchEventBase> getPlayerEvent(int playerId) {
    ArrayList<MatchEventBase> events = new ArrayList<>();
    if (substitutions != null) {
      for (Substitution item : substitutions) {
        // A player matches whether coming on or going off, so a substitution is found through
        // either of its two ids.
        if (item.playerInId == playerId || item.playerOutId == playerId) {
          events.add(item);
        }
      }
    }

    if (cards != null) {
      for (Card item : cards) {
        if (item.playerId == playerId) {
          events.add(item);
        }
      }
    }

    if (goals != null) {
      for (Goal item : goals) {
        if (item.playerId == playerId) {
          events.add(item);
        }
      }
    }

    Collections.sort(events, new MatchEventTimeComparator());
    return events;
  }

  public ArrayList<Goal> getSortedGoals() {
    // Sorts the stored list in place and returns that same list; unlike getPlayerEvent there is no
    // null check, so goals must be set, and the same holds for the card and substitution getters
    // below.
    Collections.sort(goals, new MatchEventTimeComparator());
    return goals;
  }

  public ArrayList<Card> getSortedCards() {
    Collections.sort(cards, new MatchEventTimeComparator());
    return cards;
  }

  public ArrayList<Substitution> getSortedSubstitutions() {
    Collections.sort(substitutions, new MatchEventTimeComparator());
    return substitutions;
  }

  @Override
  public String toString() {
    // Each section header is printed even when its list is null or empty.
    String res = "** Substitutions: \n";
    if (substitutions != null) {
      for (Substitution item : substitutions) {
        res += item + "\n";
      }
    }
    res += "** cards: \n";
    if (cards != null) {
      for (Card item : cards) {
        res += item + "\n";
      }
    }
    res += "** goals: \n";
    if (goals != null) {
      for (Goal item : goals) {
        res += item + "\n";
      }
    }
    return res;
  }
}
