/*
 * Builds the first menu as a centred column of two buttons. Each click listener replaces this view
 * via transition with a new submenu and passes this menu as that submenu's back target, so the
 * submenu's Back leads here.
 */
package nl.melvitra.clashlands.screen.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import nl.melvitra.clashlands.screen.MenuScreen;

/**
 * The main menu: a full-screen column with Play and Options.
 */
public class BeginMenu extends MenuView {

    public BeginMenu(MenuScreen menuScreen, MenuView backMenu) {
        super(menuScreen, backMenu);
    }

    @Override
    public WidgetGroup buildView() {
        // Captured so the listeners can pass this menu as backMenu.
        final BeginMenu menu = this;
        // setFillParent sizes the table to its parent, so Align.center centres the column on the
        // whole screen.
        Table table = new Table();
        table.setFillParent(true);
        table.align(Align.center);

        TextButton play = new TextButton("Play", getButtonStyle());
        TextButton options = new TextButton("Options", getButtonStyle());

        // Added in this order, so Play sits above Options; the tests read the button labels as
        // Play then Options.
        addActorToTable(table, play);
        addActorToTable(table, options);

        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Runs ClickListener's own click handling first, then swaps the view.
                super.clicked(event, x, y);
                transition(new PlayMenu(getMenuScreen(), menu));
            }
        });
        options.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                transition(new OptionsMenu(getMenuScreen(), menu));
            }
        });

        return table;
    }
}
