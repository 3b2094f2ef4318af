/*
 * Drives the PDF reader's main screen, its tabs and lists, the exit prompt, the comment prompt and
 * the first-run guide, using PDFs that DocumentFixture places on storage. Documents and labels
 * load off the main thread, so the tests poll: idle the main looper, sleep 10 ms and look again,
 * for at most 500 rounds, then assert. Rows are found by walking the view tree. fileNames and
 * rowWithText first lay out every RecyclerView at 1080 by 6000 so that its rows are bound, and row
 * narrows the walk to the view of one tab's fragment; longPress builds on row to open a file's
 * share sheet.
 */
package com.ralvalor.officeviewer.pdfreader;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelveno.editor.R;

import cn.norvavio.pdf.document.label.LabelManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static cn.norvavio.pdf.document.DocumentFixture.idle;
import static cn.norvavio.pdf.document.DocumentFixture.layOut;
import static cn.norvavio.pdf.document.DocumentFixture.pdfOnStorage;
import static cn.norvavio.pdf.document.DocumentFixture.route;
import static cn.norvavio.pdf.editor.ReaderFixture.find;
import static cn.norvavio.pdf.editor.ReaderFixture.middleColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        // Granted before each test, so the document scans that the list tests wait for are not
        // stopped for lack of permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * queryTags answers through a callback. The one-element array is a flag the lambda can set,
     * and the loop runs the looper until the flag is set or 500 rounds pass, so a callback that
     * never comes fails the assertion instead of hanging the test.
     */
    private List<String> labelNames() throws Exception {
        final List<String> names = new ArrayList<>();
        final boolean[] done = new boolean[1];
        LabelManager.queryTags(app, null, tags -> {
            for (LabelTagItem tag : tags) {
                names.add(tag.getTagName());
            }
            done[0] = true;
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done[0]);
        return names;
    }

    @Test
    public void mainScreenSwitchesTabsAndCreatesTheDefaultLabelsOnce() throws Exception {
        // route maps a path to an intent; the first check proves that this path resolves to this
        // MainActivity.
        Intent intent = route("/main/MainActivity");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        TextView title = main.findViewById(R.id.title);
        View search = main.findViewById(R.id.search_button);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        main.findViewById(R.id.home_tab).performClick();
        assertEquals(main.getString(R.string.home_tab_title), title.getText().toString());
        // The home tab is page 1 of the three.
        assertEquals(1, pager.getCurrentItem());
        // The checked tab's text colour is compared with an unchecked tab's, so the two colours
        // must differ.
        int checkedColour = ((TextView) main.findViewById(R.id.home_tab)).getCurrentTextColor();
        assertNotEquals("the checked tab stands out", checkedColour,
                ((TextView) main.findViewById(R.id.all_document_tab)).getCurrentTextColor());
        main.findViewById(R.id.mine_tab).performClick();
        assertEquals(main.getString(R.string.mine_tab_title), title.getText().toString());
        // The mine tab hides the search button and the all-documents tab shows it again, so search
        // is visible when it is clicked below.
        assertEquals(View.GONE, search.getVisibility());
        main.findViewById(R.id.all_document_tab).performClick();
        assertEquals(main.getString(R.string.all_documents_tab_title), title.getText().toString());
        assertEquals(View.VISIBLE, search.getVisibility());

        search.performClick();
        assertEquals("cn.norvavio.pdf.document.fileBrowse.searchDocument.SearchDocumentActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // All default label names exist after the first start. Building a second MainActivity must
        // not add them again, so each name appears exactly once.
        List<String> defaults = Arrays.asList(main.getResources().getStringArray(R.array.default_label_names));
        assertTrue(labelNames().containsAll(defaults));
        Robolectric.buildActivity(MainActivity.class, route("/main/MainActivity")).setup();
        List<String> again = labelNames();
        for (String name : defaults) {
            assertEquals(name, 1, Collections.frequency(again, name));
        }
    }

    @Test
    public void afterAShareTheRestartedMainScreenAsksForACommentUntilAnswered() throws Exception {
        // This version's prompt not answered yet; a finished share switches the prompt on.
        // (UserPrefs keeps the preferences of the first application built in this JVM.)
        java.lang.reflect.Field prefs = cn.norvavio.pdf.share.UserPrefs.class.getDeclaredField("sharedPrefs");
        // The private sharedPrefs field of the UserPrefs singleton is written directly, so the
        // activity reads the same object; commit stores the value before the activity is built.
        prefs.setAccessible(true);
        ((android.content.SharedPreferences) prefs.get(cn.norvavio.pdf.share.UserPrefs.getInstance())).edit()
                .putBoolean("140_pref_first_comment_dialog_dismiss", false).commit();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, route("/main/MainActivity")).setup();
        idle();
        // The flag is set after the first start, and the pause-to-resume cycle is what brings up
        // the dialog.
        cn.norvavio.pdf.share.UserPrefs.getInstance().setShowCommentDialog(true);
        controller.pause().stop().restart().start().resume();
        idle();
        android.app.Dialog comment = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(comment instanceof com.ralvalor.officeviewer.pdfreader.bootpage.version.CommentDialog);
        assertTrue(comment.isShowing());
        // The later button closes the dialog.
        comment.findViewById(R.id.comment_later_button).performClick();
        assertFalse(comment.isShowing());

        cn.norvavio.pdf.share.UserPrefs.getInstance().setShowCommentDialog(true);
        controller.pause().stop().restart().start().resume();
        idle();
        // With the flag set again, the next cycle shows no new dialog: the latest dialog is still
        // the closed one.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == comment);
        assertFalse(comment.isShowing());
    }

    /**
     * Collects the text of every file_name TextView in depth-first order, which for a list is its
     * row order. Each RecyclerView is laid out at 1080 by 6000 before its children are read, so
     * its rows exist as children for the walk to find.
     */
    private static void fileNames(View view, List<String> out) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            layOut(view, 1080, 6000);
        }
        if (view.getId() == cn.norvavio.pdf.document.R.id.file_name && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                fileNames(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void allDocumentsTabListsTheScannedPdfsNewestFirst() throws Exception {
        long now = System.currentTimeMillis();
        String[] names = {"old.pdf", "newest.pdf", "middle.pdf"};
        long[] ages = {3, 1, 2};
        for (int i = 0; i < names.length; i++) {
            java.io.File file = pdfOnStorage("Docs/" + names[i]);
            // ages are hours before now: old.pdf gets now minus 3 × 3,600,000 ms, that is
            // 10,800,000 ms, newest.pdf now minus one hour and middle.pdf now minus two. The
            // newest-first order therefore differs from the order in which the files were created.
            assertTrue(file.setLastModified(now - ages[i] * 3_600_000L));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, route("/main/MainActivity")).setup().get();
        View page = main.findViewById(R.id.view_pager);
        List<String> shown = new ArrayList<>();
        // shown is rebuilt each round, so a partial list from an earlier pass does not add up; the
        // loop ends as soon as three names are shown.
        for (int i = 0; i < 500 && shown.size() < 3; i++) {
            idle();
            Thread.sleep(10);
            shown.clear();
            fileNames(page, shown);
        }
        assertEquals(Arrays.asList("newest.pdf", "middle.pdf", "old.pdf"), shown);
    }

    /**
     * Returns the first child of a RecyclerView whose visible texts include text exactly, laying
     * the list out first so its rows exist. If a RecyclerView has no such row, the walk still goes
     * into its children. For other groups it returns the first match found depth-first, and null
     * when nothing matches.
     */
    private static View rowWithText(View view, String text) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            layOut(view, 1080, 6000);
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                if (texts.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the text views under view that are not hidden. */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Native graphics mode makes drawables render real pixels, which the middleColour comparison
     * of the two row icons relies on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void homeTabRowsOpenTheirScreens() throws Exception {
        // A phone with an SD card in it.
        java.io.File card = new java.io.File(app.getCacheDir(), "card");
        // A fresh directory under the cache backs the SD card; mkdirs returns false if the
        // directory exists already.
        assertTrue(card.mkdirs());
        // A mounted, removable volume is registered so that the home tab lists an SD card row next
        // to phone storage.
        shadowOf(app.getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(
                new org.robolectric.shadows.StorageVolumeBuilder("card", card, "SD card", android.os.Process.myUserHandle(),
                        android.os.Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        // The registry is initialised after the volume is added, so its storage paths are read
        // with the card present.
        cn.norvavio.pdf.share.config.storage.AppConfigRegistry.getInstance().init();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, route("/main/MainActivity")).setup().get();
        main.findViewById(R.id.home_tab).performClick();
        String phone = main.getString(cn.norvavio.pdf.document.R.string.home_mobile_directory_title);
        View pager = main.findViewById(R.id.view_pager);
        View row = null;
        // The home list loads in the background, so the test polls for the phone storage row.
        for (int i = 0; i < 500 && row == null; i++) {
            idle();
            Thread.sleep(10);
            row = rowWithText(pager, phone);
        }
        assertTrue(phone, row != null);
        View cardRow = rowWithText(pager, main.getString(cn.norvavio.pdf.document.R.string.home_sdcard));
        // The centre pixel of each row's first ImageView is compared, so the two rows must show
        // different icons.
        assertNotEquals("Phone storage and the SD card look apart",
                middleColour(find(row, android.widget.ImageView.class).getDrawable()),
                middleColour(find(cardRow, android.widget.ImageView.class).getDrawable()));
        // The clock moves on two seconds before each click, keeping that click apart in time from
        // anything clicked before it.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.performClick();
        assertEquals(cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String recent = main.getString(cn.norvavio.pdf.document.R.string.home_recent);
        View recentRow = rowWithText(pager, recent);
        assertTrue(recent, recentRow != null);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        recentRow.performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        // The recent row's screen may be started from the application instead of the activity, so
        // both shadows are checked.
        if (history == null) {
            history = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyDocumentActivity.class.getName(),
                history.getComponent().getClassName());
    }

    /** The file's row in the list of the tab's fragment, or null. */
    private static View row(MainActivity main, Class<?> tab, String name) {
        // Only the first fragment of the given class that has a view is searched.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return rowWithText(f.getView(), name);
            }
        }
        return null;
    }

    /** Long-presses the file's row once the tab lists it; returns the share sheet it opens. */
    private static Intent longPress(MainActivity main, Class<?> tab, String name) throws Exception {
        // Polls until the tab lists the file, then requires performLongClick to report the press
        // as handled. The intent returned is the next activity started by the main screen.
        for (int i = 0; i < 500 && row(main, tab, name) == null; i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(name, row(main, tab, name).performLongClick());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void longPressOffersDeleteOnAllDocumentsAndClearReadingRecordOnHome() throws Exception {
        java.io.File file = pdfOnStorage("Docs/pressed.pdf");
        // Opening the file once through FileOpener, with a bare Activity as host, is what puts it
        // on the home tab for the first long-press.
        cn.norvavio.pdf.document.data.file.record.FileOpener.open(true, file.getAbsolutePath(), Robolectric.setupActivity(Activity.class));
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, route("/main/MainActivity")).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.home_tab).performClick();
        // When opened from home, the sheet intent carries from_home set to true.
        assertTrue(longPress(main, cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeFragment.class, "pressed.pdf")
                .getBooleanExtra("from_home", false));

        main.findViewById(R.id.all_document_tab).performClick();
        Class<?> all = cn.norvavio.pdf.document.fileBrowse.allDocument.AllDocumentFragment.class;
        Intent sheetIntent = longPress(main, all, "pressed.pdf");
        // Robolectric does not run started activities, so the main screen is paused and the share
        // sheet is built by hand from the captured intent.
        controller.pause();
        Activity sheet = Robolectric.buildActivity(cn.norvavio.pdf.document.shares.ShareActionActivity.class, sheetIntent).setup().get();
        idle();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Choosing delete on the sheet opens a confirmation dialog, and its positive button
        // deletes the file from disk.
        cn.norvavio.pdf.document.DocumentFixture.findText(sheet.getWindow().getDecorView(),
                sheet.getString(cn.norvavio.pdf.document.R.string.public_delete)).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        // Resuming lets the main screen refresh its list; the loop moves the clock on in 50 ms
        // steps until the row is gone.
        controller.resume();
        for (int i = 0; i < 500 && row(main, all, "pressed.pdf") != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the row's removal is animated
            Thread.sleep(10);
        }
        assertTrue(row(main, all, "pressed.pdf") == null);
    }

    @Test
    public void everyRowOfTheAllDocumentsListSaysSomething() throws Exception {
        pdfOnStorage("Docs/listed.pdf");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, route("/main/MainActivity")).setup().get();
        Class<?> all = cn.norvavio.pdf.document.fileBrowse.allDocument.AllDocumentFragment.class;
        for (int i = 0; i < 500 && row(main, all, "listed.pdf") == null; i++) {
            idle();
            Thread.sleep(10);
        }
        // The parent of the found row is the list itself. Every child of it that is visible must
        // show at least one non-empty visible text.
        android.view.ViewGroup list = (android.view.ViewGroup) row(main, all, "listed.pdf").getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            assertTrue("row " + i + " says nothing", list.getChildAt(i).getVisibility() != View.VISIBLE
                    || texts.stream().anyMatch(text -> !text.isEmpty()));
        }
    }

    @Test
    public void backAsksToExitAndConfirmClosesTheAppAfterTheBackView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, route("/main/MainActivity")).setup().get();
        idle();
        // The first back press brings up the exit dialog. Back on the dialog does not close it,
        // and the negative button closes it while the activity keeps running.
        main.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirmation, the activity is still running one second later but is finishing
        // by two seconds, so the close waits more than one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(main.isFinishing());
    }

    @Test
    public void guideOpensItsPdfCopiesItsFontHasThreePagesAndEnterOpensTheMainScreen() throws Exception {
        // Built from the guide's route, the guide by itself opens the quick start PDF in the
        // reader.
        Activity guide = Robolectric.buildActivity(
                com.ralvalor.officeviewer.pdfreader.bootpage.guide.TutorialActivity.class,
                route("/bootpage/GuideActivity")).setup().get();
        idle();
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertTrue(open.getStringExtra("FILEPATH").endsWith("Quick Start Guide.pdf"));
        // The reader is built by hand from that intent and waited on until its document has
        // loaded.
        cn.norvavio.pdf.editor.RalvaLorAct reader = Robolectric.buildActivity(cn.norvavio.pdf.editor.RalvaLorAct.class, open).setup().get();
        cn.norvavio.pdf.editor.ReaderFixture.waitFor(() -> cn.norvavio.pdf.editor.ReaderFixture.loaded(reader));
        assertTrue(cn.norvavio.pdf.editor.ReaderFixture.loaded(reader));
        // Back finishes only the reader, not the guide behind it.
        reader.onBackPressed();
        cn.norvavio.pdf.editor.ReaderFixture.waitForAsClockRuns(reader::isFinishing);
        assertTrue(reader.isFinishing());
        assertFalse(guide.isFinishing());
        // The guide has copied a non-empty Arial.ttf into the font directory.
        String fontDir = cn.norvavio.pdf.share.config.storage.AppConfigRegistry.getInstance().getStoragePaths().getFontDir();
        assertTrue(new java.io.File(fontDir, "Arial.ttf").length() > 0);

        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View enter = guide.findViewById(R.id.enter_layout);
        View dots = guide.findViewById(R.id.indicator_layout);
        // On the middle page the enter button is hidden and the dots lie wholly above the tip
        // text; on the last page the button shows and the dots keep the same top.
        pager.setCurrentItem(1);
        idle();
        assertEquals(View.GONE, enter.getVisibility());
        int dotsTop = dots.getTop();
        assertTrue("the page dots show whole, above the tip", dotsTop > 0
                && dots.getBottom() <= guide.findViewById(R.id.tip_text).getTop());
        pager.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(dotsTop, dots.getTop());

        // Enter starts MainActivity, finishes the guide and stores guide_finished in the
        // database_settings preferences.
        guide.findViewById(R.id.enter_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(guide.getSharedPreferences("database_settings", 0).getBoolean("guide_finished", false));
    }
}
