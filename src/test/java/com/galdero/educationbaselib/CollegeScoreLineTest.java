/*
 * Opens the college's score-line and enrollment-plan screen through its companion start method,
 * which picks the tab shown first, and drives its fragments against the stub server's seeded rows.
 * The tests check that the plans show only the matching year and group, that a tapped group or
 * year refilters a fragment's rows, that the subject rules cope with a year lacking second
 * subjects, that leaving mid-request does not crash, and that major scores open on the filter's
 * year. Fragments are found by type in the fragment manager, so taps and texts can be scoped to
 * one tab's view.
 */
package com.galdero.educationbaselib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galdero.educationbaselib.activity.CollegeScoreLineAndEnrollmentPlanInfoActivity;
import com.galdero.educationbaselib.activity.MajorCategoryListActivity;
import com.galdero.educationbaselib.fragment.EnrollmentPlanFragment;
import com.galdero.educationbaselib.fragment.ExamRequireFragment;
import com.galdero.educationbaselib.fragment.FractionalLineOfCollegeMajorFragment;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A college's enrollment plans, the majors of a class it enrolls, subject rules, score lines. */
@RunWith(RobolectricTestRunner.class)
public class CollegeScoreLineTest extends LibraryTest {

    @Test
    public void theTabsShowThePlansRulesAndScoresOfTheProvince() throws Exception {
        // start only records the intent; startedActivity then builds the activity from it.
        CollegeScoreLineAndEnrollmentPlanInfoActivity.Companion.start(1, "北辰大学",
                CollegeScoreLineAndEnrollmentPlanInfoActivity.ENROLLMENT_PLAN);
        View page = startedActivity(CollegeScoreLineAndEnrollmentPlanInfoActivity.class).getWindow().getDecorView();
        waitFor(() -> texts(page).contains("软件工程"));
        assertTrue(texts(page).contains("25"));
        // A plan seeded under another year or group must stay out, so the first list is already
        // filtered.
        assertFalse("another year or group", texts(page).contains("数学与应用数学"));

        // Tapping a major class on a plan row opens the list of majors in that class.
        tap(page, "计算机类");
        MajorCategoryListActivity category = startedActivity(MajorCategoryListActivity.class);
        waitFor(() -> texts(category).contains("计算机科学与技术"));
        assertTrue(texts(category).contains("软件工程"));

        // The tab titles switch fragments in place, so the later texts are awaited on the same
        // page view.
        tap(page, "选考要求");
        waitFor(() -> texts(page).contains("化学"));

        tap(page, "专业分数线");
        waitFor(() -> texts(page).contains("641"));

        tap(page, "院校分数线");
        waitFor(() -> texts(page).contains("442"));
    }

    @Test
    public void aTabReachedByTappingItFiltersItsRows() throws Exception {
        // Here the plans are reached by tapping their title, not through the start argument.
        CollegeScoreLineAndEnrollmentPlanInfoActivity.Companion.start(1, "北辰大学", 0);
        CollegeScoreLineAndEnrollmentPlanInfoActivity screen = startedActivity(CollegeScoreLineAndEnrollmentPlanInfoActivity.class);
        View page = screen.getWindow().getDecorView();
        tap(page, "招生计划");
        View plans = screen.getSupportFragmentManager().getFragments().stream()
                .filter(EnrollmentPlanFragment.class::isInstance).findFirst().get().requireView();
        // The group chooser is tapped inside the fragment, but the option is searched from the
        // whole page, because it is shown outside the fragment's view.
        tap(plans, "物理类");
        tap(page, "历史类");
        // The history group's rows replace the physics group's, so the history-only major appears.
        waitFor(() -> texts(plans).contains("数学与应用数学"));
    }

    @Test
    public void aYearWithoutSecondSubjectsShowsItsRulesUnfilteredByThem() throws Exception {
        // Seeds a 2023 rule with a primary subject only, so that year has no second subject to
        // filter by.
        server.store().insert("subject_requirements", JsonParser.parseString("{collegeId: 1, specialsId: 104,"
                + " specialsTitle: '数学与应用数学', specialsCode: '070101', provinceId: 44, admissionYear: 2023,"
                + " primaryRequiredSubject: '3', primaryRequiredSubjectValue: '历史', admissionLevel: '本科',"
                + " collegeCampus: '海淀校区', type: 2}").getAsJsonObject());
        CollegeScoreLineAndEnrollmentPlanInfoActivity.Companion.start(1, "北辰大学",
                CollegeScoreLineAndEnrollmentPlanInfoActivity.EAXM_REQUIREMENT);
        CollegeScoreLineAndEnrollmentPlanInfoActivity screen = startedActivity(CollegeScoreLineAndEnrollmentPlanInfoActivity.class);
        View page = screen.getWindow().getDecorView();
        View rules = rulesOf(screen);
        waitFor(() -> texts(rules).contains("计算机科学与技术"));

        // The year chip in the fragment opens the year choice, and the year is then picked from
        // the page.
        tap(rules, "2024");
        tap(page, "2023");
        waitFor(() -> texts(rules).contains("数学与应用数学"));
        // Going back to 2024 must bring the second-subject filter back, with chemistry among its
        // options.
        tap(rules, "2023");
        tap(page, "2024");
        waitFor(() -> texts(rules).contains("计算机科学与技术"));
        assertTrue("the second subject's filter", texts(rules.findViewById(R.id.rv_filter)).contains("化学"));
    }

    @Test
    public void leavingBeforeTheRulesArriveIsNoCrash() throws Exception {
        CollegeScoreLineAndEnrollmentPlanInfoActivity.Companion.start(1, "北辰大学",
                CollegeScoreLineAndEnrollmentPlanInfoActivity.EAXM_REQUIREMENT);
        // The controller is kept so that the activity can be paused, stopped and destroyed by hand
        // while a request is in flight.
        ActivityController<CollegeScoreLineAndEnrollmentPlanInfoActivity> screen = Robolectric.buildActivity(
                CollegeScoreLineAndEnrollmentPlanInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View rules = rulesOf(screen.get());
        waitFor(() -> texts(rules).contains("计算机科学与技术"));

        // Choosing history sends a new request; the screen is destroyed straight away.
        tap(rules, "物理");
        tap(screen.get().getWindow().getDecorView(), "历史");
        screen.pause().stop().destroy();
        // answersArrive waits until OkHttp has no running or queued calls and then idles the main
        // looper, so any late answer reaches the destroyed screen within this test.
        answersArrive();
    }

    @Test
    public void theMajorScoresFirstShownAreThoseOfTheYearInTheFilter() throws Exception {
        CollegeScoreLineAndEnrollmentPlanInfoActivity.Companion.start(1, "北辰大学",
                CollegeScoreLineAndEnrollmentPlanInfoActivity.FRACTIONAL_LINE_OF_COLLEGE_MAJOR);
        CollegeScoreLineAndEnrollmentPlanInfoActivity screen = startedActivity(CollegeScoreLineAndEnrollmentPlanInfoActivity.class);
        View scores = screen.getSupportFragmentManager().getFragments().stream()
                .filter(FractionalLineOfCollegeMajorFragment.class::isInstance).findFirst().get().requireView();
        // Waits for both the score and the year label; 640 belongs to 2023 in the seed, so its
        // absence shows the first list follows the filter's year.
        waitFor(() -> texts(scores).contains("641") && texts(scores).contains("2024"));
        assertTrue(texts(scores).contains("638"));
        assertFalse("a score line of 2023", texts(scores).contains("640"));
    }

    /** The subject rules' tab. */
    private static View rulesOf(CollegeScoreLineAndEnrollmentPlanInfoActivity screen) {
        // findFirst().get() throws if no rules fragment is attached, and requireView throws if its
        // view is not yet created.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(ExamRequireFragment.class::isInstance).findFirst().get().requireView();
    }
}
