/*
 * Checks the text screens opened from home: the CommonActivity topics and the punch and defense
 * details. Expected strings are found by names built the same way the screens build them. Some
 * screens are reopened through Host.restored, which empties MyConfig, to see the text and link
 * come back from saved state.
 */
package com.galvavik.boxing4u;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class TopicsTest extends Host {

    @Test
    public void eachTopicShowsItsTextAndPlaysItsLinkButTheIntroductionHasNone() {
        MainActivity main = home();
        // Each row holds the item, title, text and link; a link of 0 marks the introduction, which
        // has none. Footwork's link is step_link.
        int[][] topics = {
                {R.id.ini_stance, R.string.stance_tt, R.string.stance_t0, R.string.stance_link},
                {R.id.ini_footwork, R.string.footwork_tt, R.string.footwork_t0, R.string.step_link},
                {R.id.punch_0, R.string.punch_general_tt, R.string.punch_general_t0, R.string.punch_link},
                {R.id.defense_0, R.string.defense_general_tt, R.string.defense_general_t0, R.string.defense_link},
                {R.id.ini_intro, R.string.introduction_tt, R.string.introduction_t0, 0}};
        for (int[] topic : topics) {
            Activity screen = open(tap(main, topic[0]));
            assertTrue(screen instanceof CommonActivity);
            assertEquals(main.getString(topic[1]), text(screen, R.id.lower_text));
            assertEquals(main.getString(topic[2]), text(screen, R.id.txt_0));
            if (topic[3] == 0) {
                // With no link, play is expected to be GONE rather than merely invisible.
                assertEquals(View.GONE, screen.findViewById(R.id.ic_play).getVisibility());
            } else {
                assertEquals(main.getString(topic[3]), tap(screen, R.id.ic_play).getDataString());
            }
            tap(screen, R.id.ic_back);
            assertTrue(screen.isFinishing());
        }

        // Host.restored sets MyConfig.txtData and link to null, so the title and link must come
        // from the saved bundle.
        Activity stance = restored(tap(main, R.id.ini_stance));
        assertEquals(main.getString(R.string.stance_tt), text(stance, R.id.lower_text));
        assertEquals(main.getString(R.string.stance_link), tap(stance, R.id.ic_play).getDataString());
    }

    @Test
    public void aPunchShowsItsTextsPicturesAndLink() {
        MainActivity main = home();
        Activity punch = open(tap(main, R.id.punch_1));
        assertTrue(punch instanceof PunchDetail);
        assertShows(punch, "punch_1");
        tap(punch, R.id.ic_back);
        assertTrue(punch.isFinishing());

        Activity cross = open(tap(main, R.id.punch_2));
        // punch_2 has an empty first text, and its view is expected to be hidden.
        assertEquals("", main.getString(R.string.punch_2_t0));
        assertEquals(View.GONE, cross.findViewById(R.id.txt_0).getVisibility());

        // A restored detail must rebuild all its names from saved state, as the first one did
        // fresh.
        assertShows(restored(tap(main, R.id.punch_3)), "punch_3");
    }

    @Test
    public void aDefenseShowsItsTextsPicturesAndLink() {
        MainActivity main = home();
        Intent intent = tap(main, R.id.defense_3);
        // Defense items open DefenseDetail, which reuses PunchDetail's name lookups unchanged.
        assertEquals(DefenseDetail.class.getName(), intent.getComponent().getClassName());
        assertShows(open(intent), "defense_3");
    }

    /**
     * Pairs each string suffix with the view showing it; for example, punch_1_t10 goes to
     * txt_1_head. It then checks both pictures and the play link.
     */
    private static void assertShows(Activity detail, String name) {
        String[][] texts = {{"_tt", "lower_text"}, {"_t0", "txt_0"}, {"_t10", "txt_1_head"}, {"_t11", "txt_1_detail"},
                {"_t20", "txt_2_head"}, {"_t21", "txt_2_detail"}};
        for (String[] text : texts) {
            int string = detail.getResources().getIdentifier(name + text[0], "string", MyConfig.PACKAGE);
            int view = detail.getResources().getIdentifier(text[1], "id", MyConfig.PACKAGE);
            assertEquals(detail.getString(string), text(detail, view));
        }
        assertNotNull(((ImageView) detail.findViewById(R.id.pic_1)).getDrawable());
        assertNotNull(((ImageView) detail.findViewById(R.id.pic_2)).getDrawable());
        int link = detail.getResources().getIdentifier(name + "_link", "string", MyConfig.PACKAGE);
        assertEquals(detail.getString(link), tap(detail, R.id.ic_play).getDataString());
    }
}
