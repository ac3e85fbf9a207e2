/*
 * Drives the major detail screen against the stub server in two modes, chosen by its first start
 * argument: -1 shows the major alone, and a college id shows that college's offer of it. The first
 * test checks the catalogue path, the collect type written in each mode, the colleges matched to a
 * subject rule, the offering-colleges tab and the fee list. The second destroys the screen while
 * the offering colleges are still loading.
 */
package com.galdero.educationbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galdero.educationbaselib.activity.CollegeMajorTuitionListActivity;
import com.galdero.educationbaselib.activity.ExamRequireCollegesActivity;
import com.galdero.educationbaselib.activity.MajorDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A major's detail, the colleges its subject rule asks for, and a college's offer of it. */
@RunWith(RobolectricTestRunner.class)
public class MajorDetailTest extends LibraryTest {

    @Test
    public void aMajorShowsItsRulesAndCollegesAndACollegeItsFees() throws Exception {
        // With -1 as the college id the major is shown alone; the same major under college 1 is
        // opened further down.
        MajorDetailActivity.Companion.start(-1, 101, "计算机科学与技术");
        MajorDetailActivity major = startedActivity(MajorDetailActivity.class);
        View page = major.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("工学 > 计算机类"));
        waitFor(() -> texts(page).contains("主要课程"));
        major.findViewById(R.id.ivFunction).performClick();
        waitFor(() -> !server.store().where("collects", "relative_id", "101").isEmpty());
        // A collect made from the major alone is stored with type 4 and relative_id 101, the
        // major's id.
        assertEquals("4", server.store().where("collects", "relative_id", "101").get(0).get("type").getAsString());

        // Tapping a subject in the rule opens the colleges that ask for it; the college that asks
        // for physics only must be absent.
        tap(page, "化学");
        ExamRequireCollegesActivity colleges = startedActivity(ExamRequireCollegesActivity.class);
        waitFor(() -> texts(colleges).contains("北辰大学"));
        assertFalse("asks for physics only", texts(colleges).contains("南海理工大学"));

        // The offering-colleges tab loads its list in place on the same page.
        tap(page, "开设院校");
        waitFor(() -> texts(page).contains("南海理工大学"));

        MajorDetailActivity.Companion.start(1, 101, "计算机科学与技术");
        MajorDetailActivity offer = startedActivity(MajorDetailActivity.class);
        View offerPage = offer.getWindow().getDecorView();
        waitFor(() -> texts(offerPage).contains("5000/年"));
        assertTrue(texts(offerPage).contains("A+"));
        // the score's batch and group
        assertTrue(texts(offerPage).contains("本科批  物理类"));
        offer.findViewById(R.id.ivFunction).performClick();
        // From the offer, the collect has type 5, and its relative_id is 1, the college's id, not
        // the major's.
        waitFor(() -> server.store().where("collects", "type", "5").size() == 1);
        JsonObject collect = server.store().where("collects", "type", "5").get(0);
        assertEquals("1", collect.get("relative_id").getAsString());

        // The more link opens the fee list, where batch and group are joined by one space rather
        // than the two used on the offer page.
        offer.findViewById(R.id.textRightMore).performClick();
        CollegeMajorTuitionListActivity fees = startedActivity(CollegeMajorTuitionListActivity.class);
        waitFor(() -> texts(fees).contains("本科批 物理类"));
    }

    @Test
    public void leavingBeforeTheCollegesOfAMajorArriveIsNoCrash() throws Exception {
        MajorDetailActivity.Companion.start(-1, 101, "计算机科学与技术");
        // The intent is taken by hand so that the controller stays available for destroy.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MajorDetailActivity> major = Robolectric.buildActivity(MajorDetailActivity.class, intent).setup();
        View page = major.get().getWindow().getDecorView();
        waitFor(() -> texts(page).contains("工学 > 计算机类"));

        tap(page, "开设院校");
        // Destroyed while the tab's request may still be running; answersArrive then delivers its
        // answer.
        major.pause().stop().destroy();
        answersArrive();
    }
}
