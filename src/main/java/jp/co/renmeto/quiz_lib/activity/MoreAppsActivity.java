package jp.co.renmeto.quiz_lib.activity;

/**
 * The "more apps" page, opened by DefaultExternalCollaborator with the title and URL extras that
 * HTMLActivity reads, shown with HTMLActivity's behaviour unchanged.
 */
public class MoreAppsActivity extends HTMLActivity {

}
