/*
 * Holds tracking ids as string constants built by concatenation from one base id, four levels
 * deep; for example, LotteryTipCodes.NO_REMIND is "a2098.b29005.c73806.d151878". Each page
 * interface nests section interfaces with generic SPM_ID_B, SPM_ID_C names. Separate named
 * interfaces alias those generic ids to what they mean on screen, sometimes across pages, as
 * ActionCodes.share does by pointing into ShareCodes. Nothing here runs code beyond building these
 * strings.
 */
package com.snail.android.lucky.playbiz.util;

/**
 * SPM ids, each level appending its segment to the parent's id.
 */
public final class TrackParams {

    /**
     * Not final, so no derived id is a compile-time constant: each interface reads this field when
     * it is first initialized and builds its strings from it then.
     */
    private static String BASE_SPM_ID = "a2098";

    /**
     * Each nested section declares its own SPM_ID, so the nested ones name DetailLogEvents.SPM_ID
     * explicitly; an unqualified SPM_ID there would mean the section's own field.
     */
    public interface DetailLogEvents {

        String SPM_ID = BASE_SPM_ID + ".b28935";

        /**
         * Named below as GoldDialog; inside it, SPM_ID is this section's id,
         * "a2098.b28935.c85893".
         */
        interface DetailActionIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c85893";

            String SPM_ID_B = SPM_ID + ".d177053";

            String SPM_ID_C = SPM_ID + ".d177054";
        }

        /**
         * Named below as SecondaryDialog.
         */
        interface DetailButtonIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c78826";

            String SPM_ID_B = SPM_ID + ".d162413";

            String SPM_ID_C = SPM_ID + ".d177051";

            String SPM_ID_D = SPM_ID + ".d177052";
        }

        /**
         * Named below as Page.
         */
        interface DetailExposeIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c73455";

            String SPM_ID_B = SPM_ID + ".d151131";

            String SPM_ID_C = SPM_ID + ".d151132";

            String SPM_ID_D = SPM_ID + ".d151133";

            String SPM_ID_E = SPM_ID + ".d151134";
        }

        /**
         * Named below as BottomBar.
         */
        interface DetailTipIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c73456";

            String SPM_ID_B = SPM_ID + ".d151136";

            String SPM_ID_C = SPM_ID + ".d151137";

            String SPM_ID_D = SPM_ID + ".d151138";

            String SPM_ID_E = SPM_ID + ".d158253";

            String SPM_ID_F = SPM_ID + ".d158256";

            String SPM_ID_G = SPM_ID + ".d158258";
        }

        /**
         * Named below as ErrorDialog.
         */
        interface DetailSectionIds {

            String SPM_ID = DetailLogEvents.SPM_ID + ".c85894";

            String SPM_ID_B = SPM_ID + ".d177060";

            String SPM_ID_C = SPM_ID + ".d177061";
        }

        /**
         * Page id of the duplicate-activity detail page.
         */
        String DEFAULT_EVENT = SPM_ID;

        /**
         * The names below give the ids above their meaning on the duplicate-activity page. The
         * section id stands for the exposure of the whole section.
         */
        interface Page {

            String EXPOSURE = DetailExposeIds.SPM_ID;

            String SHARE = DetailExposeIds.SPM_ID_B;

            String AMOUNT = DetailExposeIds.SPM_ID_C;

            String RULE = DetailExposeIds.SPM_ID_D;
        }

        /**
         * The section id is EXPOSURE and its six children are the bar's actions; for example,
         * CLAIM is "a2098.b28935.c73456.d151136".
         */
        interface BottomBar {

            String EXPOSURE = DetailTipIds.SPM_ID;

            String CLAIM = DetailTipIds.SPM_ID_B;

            String RETRY = DetailTipIds.SPM_ID_C;

            String JOIN = DetailTipIds.SPM_ID_D;

            String DRAW = DetailTipIds.SPM_ID_E;

            String ACTION = DetailTipIds.SPM_ID_F;

            String ORDER = DetailTipIds.SPM_ID_G;
        }

        /**
         * Same pattern over DetailActionIds: the section id marks the dialog's exposure and its
         * two children mark the buttons.
         */
        interface GoldDialog {

            String EXPOSURE = DetailActionIds.SPM_ID;

            String CONFIRM = DetailActionIds.SPM_ID_B;

            String CANCEL = DetailActionIds.SPM_ID_C;
        }

        /**
         * Over DetailButtonIds; THIRD maps to the section's SPM_ID_D.
         */
        interface SecondaryDialog {

            String EXPOSURE = DetailButtonIds.SPM_ID;

            String CONFIRM = DetailButtonIds.SPM_ID_B;

            String CANCEL = DetailButtonIds.SPM_ID_C;

            String THIRD = DetailButtonIds.SPM_ID_D;
        }

        /**
         * Over DetailSectionIds. It is distinct from ClickEventKeys.ErrorDialog, which lives under
         * page b29005, so the two must be referenced through their outer interface.
         */
        interface ErrorDialog {

            String EXPOSURE = DetailSectionIds.SPM_ID;

            String CONFIRM = DetailSectionIds.SPM_ID_B;

            String CANCEL = DetailSectionIds.SPM_ID_C;
        }
    }

    /**
     * Page b29001. Its single section lists both the raw ids and their names.
     */
    public interface LotteryFields {

        String SPM_ID = BASE_SPM_ID + ".b29001";

        interface LotteryFieldIds {

            /**
             * Resolves to "a2098.b29001.c73616"; ruleClick below becomes
             * "a2098.b29001.c73616.d151513".
             */
            String SPM_ID = LotteryFields.SPM_ID + ".c73616";

            String SPM_ID_B = SPM_ID + ".d151510";

            String SPM_ID_C = SPM_ID + ".d151511";

            String SPM_ID_D = SPM_ID + ".d151512";

            String SPM_ID_E = SPM_ID + ".d151513";

            String SPM_ID_F = SPM_ID + ".d151514";

            /**
             * Names of the ids above on the new-user guide page. The section id stands for the
             * exposure of the goods.
             */
            String itemExpose = SPM_ID;

            String shareLottery = SPM_ID_B;

            String quotaLottery = SPM_ID_C;

            String cashLottery = SPM_ID_D;

            String ruleClick = SPM_ID_E;

            String lotteryStart = SPM_ID_F;
        }
    }

    /**
     * Holds no id of its own and aliases LotteryFields.SPM_ID, "a2098.b29001".
     */
    public interface LotteryTrack {

        /**
         * Page id of the new-user guide detail page.
         */
        String LOTTERY_ID = LotteryFields.SPM_ID;
    }

    /**
     * Page b29005 with six sections. The named interfaces after CLICK_KEY map those sections to
     * panels and dialogs, and some names point into a different section than the interface they
     * sit in.
     */
    public interface ClickEventKeys {

        String SPM_ID = BASE_SPM_ID + ".b29005";

        interface ActionCodes {

            /**
             * Fifteen child ids, SPM_ID_B through SPM_ID_P, each given a name below.
             */
            String SPM_ID = ClickEventKeys.SPM_ID + ".c73620";

            String SPM_ID_B = SPM_ID + ".d151523";

            String SPM_ID_C = SPM_ID + ".d151524";

            String SPM_ID_D = SPM_ID + ".d151525";

            String SPM_ID_E = SPM_ID + ".d151526";

            String SPM_ID_F = SPM_ID + ".d151527";

            String SPM_ID_G = SPM_ID + ".d151528";

            String SPM_ID_H = SPM_ID + ".d151529";

            String SPM_ID_I = SPM_ID + ".d151530";

            String SPM_ID_J = SPM_ID + ".d151531";

            String SPM_ID_K = SPM_ID + ".d151532";

            String SPM_ID_L = SPM_ID + ".d151871";

            String SPM_ID_M = SPM_ID + ".d151872";

            String SPM_ID_N = SPM_ID + ".d158165";

            String SPM_ID_O = SPM_ID + ".d158166";

            String SPM_ID_P = SPM_ID + ".d158167";

            /**
             * Names of the ids above on the lottery detail page. The section id stands for the
             * exposure of the page.
             */
            String PAGE = SPM_ID;

            String RULE = SPM_ID_B;

            String LOTTERY_CODES = SPM_ID_C;

            String OPTIONAL_EXPOSE = SPM_ID_D;

            String COLLECT = SPM_ID_E;

            String JOIN = SPM_ID_F;

            String FREE_LOTTERY = SPM_ID_G;

            String SHAKE = SPM_ID_H;

            String OPTIONAL_CODE = SPM_ID_I;

            String MORE_LOTTERY = SPM_ID_J;

            String LOTTERY_AGAIN = SPM_ID_K;

            String REWARD = SPM_ID_L;

            String LEFT_ENTRY = SPM_ID_M;

            String VIEW_ALL_CODES = SPM_ID_N;

            /**
             * Not in this section: it resolves to ShareCodes.SPM_ID_B,
             * "a2098.b29005.c73805.d151876". Reading it initializes ShareCodes first, so its later
             * declaration does not matter.
             */
            String share = ShareCodes.SPM_ID_B;

            String cash = SPM_ID_O;

            String quota = SPM_ID_P;
        }

        interface PageCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73622";

            String SPM_ID_B = SPM_ID + ".d151535";

            String SPM_ID_C = SPM_ID + ".d151536";
        }

        interface ButtonCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73804";

            String SPM_ID_B = SPM_ID + ".d151873";

            String SPM_ID_C = SPM_ID + ".d151874";

            String SPM_ID_D = SPM_ID + ".d151875";
        }

        interface ShareCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73805";

            String SPM_ID_B = SPM_ID + ".d151876";

            String SPM_ID_C = SPM_ID + ".d151877";
        }

        /**
         * Same shape as GroupTipCodes: the section id is the exposure and three children name the
         * buttons. The two differ only in their section segment, c73806 here and c73807 there.
         */
        interface LotteryTipCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73806";

            String SPM_ID_B = SPM_ID + ".d151878";

            String SPM_ID_C = SPM_ID + ".d151879";

            String SPM_ID_D = SPM_ID + ".d151880";

            String EXPOSE = SPM_ID;

            String NO_REMIND = SPM_ID_B;

            String LEAVE = SPM_ID_C;

            String CONTINUE = SPM_ID_D;
        }

        interface GroupTipCodes {

            String SPM_ID = ClickEventKeys.SPM_ID + ".c73807";

            String SPM_ID_B = SPM_ID + ".d151881";

            String SPM_ID_C = SPM_ID + ".d151882";

            String SPM_ID_D = SPM_ID + ".d151883";

            String EXPOSE = SPM_ID;

            String NO_REMIND = SPM_ID_B;

            String LEAVE = SPM_ID_C;

            String CONTINUE = SPM_ID_D;
        }

        /**
         * Page id of the lottery detail page.
         */
        String CLICK_KEY = SPM_ID;

        /**
         * Names PageCodes ids; PageCodes.SPM_ID_C is not here but appears as click.adExchange.
         */
        interface OptionalCodePanel {

            String EXPOSE = PageCodes.SPM_ID;

            String CLOSE = PageCodes.SPM_ID_B;
        }

        /**
         * Names ButtonCodes ids; its SPM_ID_D is used as click.goldExchange.
         */
        interface ErrorDialog {

            String EXPOSE = ButtonCodes.SPM_ID;

            String CONFIRM = ButtonCodes.SPM_ID_B;

            String CANCEL = ButtonCodes.SPM_ID_C;
        }

        /**
         * Paying for an optional code with an ad or with gold.
         */
        interface click {

            String adExchange = PageCodes.SPM_ID_C;

            String goldExchange = ButtonCodes.SPM_ID_D;
        }

        /**
         * The gold payment dialog. Its cancel button has no id of its own and is reported under
         * the dialog's id.
         */
        interface expose {

            /**
             * goldExchangeDialog and goldExchangeCancel resolve to the same string, so the id
             * alone does not tell a cancel from the dialog's exposure.
             */
            String goldExchangeDialog = ShareCodes.SPM_ID;

            String goldExchangeConfirm = ShareCodes.SPM_ID_C;

            String goldExchangeCancel = ShareCodes.SPM_ID;
        }
    }

    /**
     * Results page, b29008. Builder holds its single section, whose ids are aliased by Spm, by the
     * three tab and event fields below, by ResultPage and by Popup.TljService.
     */
    public interface EventParams {

        String SPM_ID = BASE_SPM_ID + ".b29008";

        interface Builder {

            String SPM_ID = EventParams.SPM_ID + ".c73625";

            String SPM_ID_B = SPM_ID + ".d151540";

            String SPM_ID_C = SPM_ID + ".d151541";

            String SPM_ID_D = SPM_ID + ".d151542";

            String SPM_ID_E = SPM_ID + ".d151544";

            String SPM_ID_F = SPM_ID + ".d151545";

            String SPM_ID_G = SPM_ID + ".d151546";

            /**
             * The gift box of a winner has no id of its own in the tree and is reported under the
             * section id.
             */
            String eventName = SPM_ID;
        }

        /**
         * Page id of the results page.
         */
        String PAGE = SPM_ID;

        interface Spm {

            String LOAD = Builder.SPM_ID;

            String LIST = Builder.SPM_ID_B;

            String CODE = Builder.SPM_ID_C;

            String NOTICE = Builder.SPM_ID_D;
        }

        /**
         * These three sit at page level but take the section's last three children.
         */
        String mineTabEventSpm = Builder.SPM_ID_E;

        String otherTabEventSpm = Builder.SPM_ID_F;

        String eventSpm = Builder.SPM_ID_G;
    }

    /**
     * Result cards of the results page. They have no ids of their own in the tree and are reported
     * under the section id of the results page.
     */
    public interface ResultPage {

        interface Card {

            /**
             * DISCOUNT_BUY and FODDER both equal "a2098.b29008.c73625".
             */
            String DISCOUNT_BUY = EventParams.Builder.SPM_ID;

            String FODDER = EventParams.Builder.SPM_ID;
        }
    }

    /**
     * Has no page of its own; its ids come from RedEnvelopeLogEvents, page b29004, and from the
     * results page section.
     */
    public interface Popup {

        interface AwardButton {

            String NEW_USER_AWARD = RedEnvelopeLogEvents.RedEnvelopeSpmIds.SPM_ID_E;
        }

        interface NewUser {

            /**
             * SHOW is the RedEnvelopeTrackIds section id, and its three children are the buttons.
             */
            String SHOW = RedEnvelopeLogEvents.RedEnvelopeTrackIds.SPM_ID;

            String CONTINUE = RedEnvelopeLogEvents.RedEnvelopeTrackIds.SPM_ID_B;

            String WITHDRAW = RedEnvelopeLogEvents.RedEnvelopeTrackIds.SPM_ID_C;

            String CLOSE = RedEnvelopeLogEvents.RedEnvelopeTrackIds.SPM_ID_D;
        }

        /**
         * The customer service popup has no id of its own in the tree either.
         */
        interface TljService {

            /**
             * Same string as the ResultPage.Card ids and Spm.LOAD, "a2098.b29008.c73625".
             */
            String SHOW = EventParams.Builder.SPM_ID;
        }
    }

    /**
     * Page b29004 with three sections, named through Popup and NewUserParams.
     */
    public interface RedEnvelopeLogEvents {

        String SPM_ID = BASE_SPM_ID + ".b29004";

        /**
         * A section id with no children; NewUserParams.Spm.LOAD aliases it.
         */
        interface RedEnvelopeExposeIds {

            String SPM_ID = RedEnvelopeLogEvents.SPM_ID + ".c73617";
        }

        interface RedEnvelopeSpmIds {

            String SPM_ID = RedEnvelopeLogEvents.SPM_ID + ".c73618";

            String SPM_ID_B = SPM_ID + ".d151518";

            String SPM_ID_C = SPM_ID + ".d151519";

            String SPM_ID_D = SPM_ID + ".d151520";

            String SPM_ID_E = SPM_ID + ".d151521";

            String SPM_ID_F = SPM_ID + ".d151522";

            /**
             * Names three of the children; SPM_ID_E is named as Popup.AwardButton.NEW_USER_AWARD.
             */
            String mineTabSpm = SPM_ID_B;

            String otherTabSpm = SPM_ID_C;

            String newUserSpm = SPM_ID_D;
        }

        interface RedEnvelopeTrackIds {

            String SPM_ID = RedEnvelopeLogEvents.SPM_ID + ".c73619";

            String SPM_ID_B = SPM_ID + ".d151515";

            String SPM_ID_C = SPM_ID + ".d151516";

            String SPM_ID_D = SPM_ID + ".d151517";
        }
    }

    /**
     * The results page in new-user guide mode.
     */
    public interface NewUserParams {

        /**
         * Resolves to "a2098.b29004", the red envelope page, so this mode is tracked under a
         * different page than EventParams.PAGE.
         */
        String PAGE = RedEnvelopeLogEvents.SPM_ID;

        interface Spm {

            String LOAD = RedEnvelopeLogEvents.RedEnvelopeExposeIds.SPM_ID;

            /**
             * GOODS is the RedEnvelopeSpmIds section id, while RECORD and LUCKY_DOG are its
             * children "a2098.b29004.c73618.d151518" and "a2098.b29004.c73618.d151519".
             */
            String GOODS = RedEnvelopeLogEvents.RedEnvelopeSpmIds.SPM_ID;

            String RECORD = RedEnvelopeLogEvents.RedEnvelopeSpmIds.mineTabSpm;

            String LUCKY_DOG = RedEnvelopeLogEvents.RedEnvelopeSpmIds.otherTabSpm;
        }
    }
}
