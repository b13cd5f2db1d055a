/*
 * Pages through a list of balances, building one BalanceItemFragment per position from the
 * BalanceDTO at that index.
 */
package cl.calbemex.beneficiarios.common.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cl.calbemex.beneficiarios.common.fragments.BalanceItemFragment;
import cl.calbemex.beneficiarios.services.dto.BalanceDTO;

import java.util.ArrayList;

public class BalancePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BalanceDTO> balances;

    public BalancePagerAdapter(FragmentManager fm, ArrayList<BalanceDTO> balances) {
        super(fm);
        this.balances = balances;
    }

    @Override
    public int getCount() {
        // The balance list must be non-null, because its size is read directly.
        return balances.size();
    }

    @Override
    public Fragment getItem(int position) {
        return BalanceItemFragment.newInstance(balances.get(position));
    }
}
